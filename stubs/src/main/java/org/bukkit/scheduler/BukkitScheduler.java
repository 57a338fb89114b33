// Stands in for org.bukkit.scheduler.BukkitScheduler: sync tasks run on the server's main thread, counted in ticks
// of 50 ms; the *Asynchronously variants run on a pool. The returned task handles are not used, so none are given.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    void runTask(Plugin plugin, Runnable task);

    void runTaskLater(Plugin plugin, Runnable task, long delay);

    void runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    void runTaskAsynchronously(Plugin plugin, Runnable task);

    void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay);

    void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);

    void cancelTasks(Plugin plugin);
}
