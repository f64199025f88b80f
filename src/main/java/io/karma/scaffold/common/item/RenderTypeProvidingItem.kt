/*
 * Decides which render types an item is drawn with; by default only RenderType.m_110451_() is
 * accepted.
 */
package io.karma.scaffold.common.item

import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

interface RenderTypeProvidingItem {
    @OnlyIn(Dist.CLIENT)
    fun canRenderWithType(stack: ItemStack, renderType: RenderType): Boolean {
        return renderType == RenderType.m_110451_()
    }

    /**
     * This overload ignores the transform type and side and defers to the two-argument check, so
     * overriding that one method changes both.
     */
    @OnlyIn(Dist.CLIENT)
    fun canRenderWithType(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        side: Direction,
        renderType: RenderType
    ): Boolean {
        return canRenderWithType(stack, renderType)
    }
}
