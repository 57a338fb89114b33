// Stands in for org.bukkit.World: only its name is asked for.
package org.bukkit;

public interface World {
    String getName();
}
