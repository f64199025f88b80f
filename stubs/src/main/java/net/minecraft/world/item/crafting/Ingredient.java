// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** [of] */
    public static Ingredient m_43927_(ItemStack... stacks) {
        ItemStack[] items = new ItemStack[stacks.length];
        for (int i = 0; i < stacks.length; i++) {
            items[i] = stacks[i].copy();
        }
        return new Ingredient(items);
    }
}
