// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs the timers as the host ticks it, twenty ticks a second on a running server. */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** First run after delay ticks (at least one), then every period ticks until cancelled. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(runnable, currentTick + Math.max(delay, 1), Math.max(period, 1));
        tasks.add(task);
        return task;
    }

    /** Host: one server tick. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.isCancelled() && task.nextTick <= currentTick) {
                task.runnable.run();
                task.nextTick += task.period;
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
