// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Equal to another stack of the same type and meta; its meta is handed over and taken in as copies. */
public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public ItemStack(ItemStack stack) {
        this.type = stack.type;
        setItemMeta(stack.meta);
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // There is no amount here; Bukkit's equals compares amounts as well as type and meta.
        return o instanceof ItemStack s && s.type == type && Objects.equals(s.meta, meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, meta);
    }
}
