// Stand-in for the Bukkit server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends Event {
    private final LivingEntity entity;
    private final ItemStack consumable;
    private final Entity projectile;

    public EntityShootBowEvent(LivingEntity entity, ItemStack consumable, Entity projectile) {
        this.entity = entity;
        this.consumable = consumable;
        this.projectile = projectile;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public ItemStack getConsumable() {
        return consumable;
    }

    public Entity getProjectile() {
        return projectile;
    }
}
