// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public interface Recipe {
    NamespacedKey getKey();

    ItemStack getResult();
}
