// Stands in for org.bukkit.OfflinePlayer: a player known by name and uuid, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();
}
