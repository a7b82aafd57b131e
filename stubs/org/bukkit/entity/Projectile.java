// Stand-in for the Bukkit server API.
package org.bukkit.entity;

public class Projectile extends Entity {
    private final LivingEntity shooter;

    /** Launched from where the shooter stands. */
    public Projectile(EntityType type, LivingEntity shooter) {
        super(type, shooter.getLocation());
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }
}
