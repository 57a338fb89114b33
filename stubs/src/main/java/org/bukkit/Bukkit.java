// Stands in for org.bukkit.Bukkit: the static handle on the running server.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
    private static volatile Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Logger getLogger() {
        return server.getLogger();
    }
}
