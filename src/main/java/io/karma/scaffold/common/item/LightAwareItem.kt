/*
 * Gives items a default brightness of -1 for each stack, face and render type, which
 * GeometryItem's getModelBrightness passes through unchanged.
 */
package io.karma.scaffold.common.item

import net.minecraft.client.renderer.RenderType
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

interface LightAwareItem {
    @OnlyIn(Dist.CLIENT)
    fun getBrightness(stack: ItemStack, side: Direction, renderType: RenderType): Int {
        return -1
    }
}
