// Stand-in for the Bukkit server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileLaunchEvent extends Event {
    private final Projectile projectile;

    public ProjectileLaunchEvent(Projectile projectile) {
        this.projectile = projectile;
    }

    public Projectile getEntity() {
        return projectile;
    }
}
