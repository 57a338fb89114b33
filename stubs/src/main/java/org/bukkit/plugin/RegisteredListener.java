// Stands in for org.bukkit.plugin.RegisteredListener: one @EventHandler method of a registered listener.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
    private final Listener listener;
    private final Method method;
    private final EventPriority priority;
    private final Plugin plugin;
    private final boolean ignoreCancelled;

    public RegisteredListener(Listener listener, Method method, EventPriority priority, Plugin plugin,
            boolean ignoreCancelled) {
        this.listener = listener;
        this.method = method;
        this.priority = priority;
        this.plugin = plugin;
        this.ignoreCancelled = ignoreCancelled;
    }

    public Listener getListener() {
        return listener;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public EventPriority getPriority() {
        return priority;
    }

    // Calls the method if it takes this kind of event (and, with ignoreCancelled, the event is not cancelled).
    public void callEvent(Event event) throws IllegalAccessException, InvocationTargetException {
        if (!method.getParameterTypes()[0].isInstance(event))
            return;
        if (ignoreCancelled && event instanceof Cancellable c && c.isCancelled())
            return;
        method.invoke(listener, event);
    }
}
