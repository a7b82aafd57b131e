// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/** Anything in a world; it is spawned there when made and stays until removed. */
public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private Location location;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
        getWorld().getEntities().add(this);
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Always returns true, unlike Bukkit, where a teleport can fail.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }

    public boolean isValid() {
        return getWorld().getEntities().contains(this);
    }
}
