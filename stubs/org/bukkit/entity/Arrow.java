// Stand-in for the Bukkit server API.
package org.bukkit.entity;

public class Arrow extends Projectile {
    public Arrow(LivingEntity shooter) {
        super(EntityType.ARROW, shooter);
    }
}
