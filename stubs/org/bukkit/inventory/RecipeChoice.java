// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.Material;

/** What a recipe accepts in one slot. */
public interface RecipeChoice {
    boolean test(ItemStack item);

    record MaterialChoice(Material material) implements RecipeChoice {
        @Override
        public boolean test(ItemStack item) {
            return item.getType() == material;
        }
    }

    /** Only an equal stack: the same type and meta. */
    record ExactChoice(ItemStack item) implements RecipeChoice {
        @Override
        public boolean test(ItemStack other) {
            return item.equals(other);
        }
    }
}
