/*
 * Supplies a default tint of -1 for any stack and render type unless an item overrides getColor.
 */
package io.karma.scaffold.common.item

import net.minecraft.client.renderer.RenderType
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

interface ColoredItem {
    @OnlyIn(Dist.CLIENT)
    fun getColor(stack: ItemStack, renderType: RenderType): Int {
        return -1
    }
}
