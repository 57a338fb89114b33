// Stands in for org.bukkit.event.HandlerList: every registered @EventHandler method, in priority order.
package org.bukkit.event;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<RegisteredListener> handlers = new CopyOnWriteArrayList<>();

    public static void register(RegisteredListener listener) {
        handlers.add(listener);
    }

    public static List<RegisteredListener> getRegisteredListeners() {
        return handlers.stream().sorted(Comparator.comparing(RegisteredListener::getPriority)).toList();
    }

    public static void unregisterAll(Plugin plugin) {
        handlers.removeIf(h -> h.getPlugin() == plugin);
    }

    public static void unregisterAll(Listener listener) {
        handlers.removeIf(h -> h.getListener() == listener);
    }
}
