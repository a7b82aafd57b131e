// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final List<RecipeChoice> choices = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = new ItemStack(result);
    }

    public ShapelessRecipe addIngredient(Material ingredient) {
        return addIngredient(new RecipeChoice.MaterialChoice(ingredient));
    }

    public ShapelessRecipe addIngredient(RecipeChoice ingredient) {
        // No limit here, unlike Bukkit, which refuses a tenth ingredient.
        choices.add(ingredient);
        return this;
    }

    public List<RecipeChoice> getChoiceList() {
        return choices;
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
