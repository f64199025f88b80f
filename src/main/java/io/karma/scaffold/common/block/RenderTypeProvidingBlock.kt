/*
 * Decides which render types a block is drawn in. Every overload funnels into
 * canRenderWithType(state, renderType), so overriding that one method changes the world and item
 * answers together.
 */
package io.karma.scaffold.common.block

import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

public interface RenderTypeProvidingBlock {

    @OnlyIn(Dist.CLIENT)
    public fun canRenderWithType(state: BlockState, renderType: RenderType): Boolean {
        // By default only the render type returned by RenderType.m_110451_() is accepted, and any
        // other type yields false.
        return renderType == RenderType.m_110451_()
    }

    @OnlyIn(Dist.CLIENT)
    public fun canRenderWithType(
        state: BlockState,
        world: BlockAndTintGetter,
        pos: BlockPos,
        direction: Direction,
        renderType: RenderType
    ): Boolean {
        // world, pos and direction are dropped, so the answer can't vary by neighbour or face
        // unless this overload is overridden.
        return canRenderWithType(state, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    public fun canRenderWithType(stack: ItemStack, transformType: ItemTransforms.TransformType, renderType: RenderType): Boolean {
        // transformType is ignored, and the stack is mapped to a state through Block.m_49814_ and
        // m_49966_, so items render in the same types as that state.
        val state = Block.m_49814_(stack.m_41720_()).m_49966_()
        return canRenderWithType(state, renderType)
    }
}
