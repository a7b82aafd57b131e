// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final Map<Character, ItemStack> ingredients = new HashMap<>();
    private String[] shape;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = new ItemStack(result);
    }

    public ShapedRecipe shape(String... shape) {
        // Takes any rows, without Bukkit's checks for one to three rows of equal length, each up
        // to three long.
        this.shape = shape.clone();
        return this;
    }

    public String[] getShape() {
        return shape.clone();
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, new ItemStack(ingredient));
        return this;
    }

    public Map<Character, ItemStack> getIngredientMap() {
        return ingredients;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return new ItemStack(result);
    }
}
