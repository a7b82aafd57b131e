// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Snowball extends Projectile {
    private final ItemStack item;

    public Snowball(LivingEntity shooter, ItemStack item) {
        super(EntityType.SNOWBALL, shooter);
        this.item = new ItemStack(item);
    }

    public ItemStack getItem() {
        return new ItemStack(item);
    }
}
