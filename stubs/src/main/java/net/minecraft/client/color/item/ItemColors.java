// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

public class ItemColors {
    /** No item has a tint here: always white. */
    public int m_92676_(ItemStack stack, int tintIndex) {
        return -1;
    }
}
