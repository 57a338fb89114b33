// Stands in for org.bukkit.event.Cancellable: an event that handlers with ignoreCancelled skip once cancelled.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
