// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        task = plugin.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
        return task;
    }

    public void cancel() {
        // Unscheduled, this throws NullPointerException; Bukkit throws IllegalStateException.
        task.cancel();
    }
}
