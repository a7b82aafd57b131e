// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[41];
    /**
     * Stays 0 here; in Bukkit it follows the player's hotbar selection.
     */
    private int heldItemSlot;

    /** Air when the hand is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack item = items[heldItemSlot];
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }
}
