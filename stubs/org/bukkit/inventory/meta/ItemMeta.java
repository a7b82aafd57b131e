// Stand-in for the Bukkit server API.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
    private String displayName;
    private Integer customModelData;
    private Map<Enchantment, Integer> enchants = new HashMap<>();

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    public int getCustomModelData() {
        // Unset, this throws NullPointerException from unboxing; Bukkit throws
        // IllegalStateException.
        return customModelData;
    }

    public void setCustomModelData(Integer customModelData) {
        this.customModelData = customModelData;
    }

    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    public boolean hasEnchant(Enchantment enchantment) {
        return enchants.containsKey(enchantment);
    }

    public int getEnchantLevel(Enchantment enchantment) {
        return enchants.getOrDefault(enchantment, 0);
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Ignores ignoreLevelRestriction and stores any level; Bukkit refuses a level outside the
        // enchantment's range unless it is true.
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.enchants = new HashMap<>(enchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && Objects.equals(m.displayName, displayName)
                && Objects.equals(m.customModelData, customModelData) && m.enchants.equals(enchants);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, customModelData, enchants);
    }
}
