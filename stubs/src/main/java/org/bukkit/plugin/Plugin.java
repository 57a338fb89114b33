// Stands in for org.bukkit.plugin.Plugin: a loaded plug-in as the server sees it.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    Server getServer();

    String getName();

    boolean isEnabled();
}
