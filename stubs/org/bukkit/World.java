// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }

    /** Every entity in the world: players, dropped items, projectiles, lightning. */
    public List<Entity> getEntities() {
        // Returns the live list, whereas Bukkit hands back a fresh copy.
        return entities;
    }

    public Item dropItem(Location location, ItemStack item) {
        return new Item(location, new ItemStack(item));
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location, item);
    }

    public Entity strikeLightning(Location location) {
        return new Entity(EntityType.LIGHTNING, location);
    }

    /** No one hears it: there are no clients. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
