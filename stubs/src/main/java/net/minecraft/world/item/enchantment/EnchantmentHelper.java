// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** Stacks carry no enchantments in this stand-in, so every level is 0. */
    public static int getTagEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        return 0;
    }
}
