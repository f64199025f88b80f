/*
 * Delegates rendering to the model a ModelBlock returns for a block state or item stack, instead
 * of drawing faces itself. A block that is not a ModelBlock draws nothing. In the world, a null
 * render type also draws nothing. The model receives the render state and render type, and gets
 * light and overlay values only for items.
 */
package io.karma.scaffold.client.render.block

import codechicken.lib.render.CCRenderState
import codechicken.lib.vec.Matrix4
import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.common.block.ModelBlock
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.core.BlockPos
import net.minecraft.util.RandomSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object ModelBlockRenderer : AbstractBlockRenderer() {
    /**
     * Assigned once by RenderingRegistry when the object is initialised and returned by
     * getRenderId.
     */
    private val renderID = RenderingRegistry.getNextBlockType()

    override fun renderBlock(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, renderState: CCRenderState, mv: Matrix4, random: RandomSource, renderType: RenderType?) {
        val block = state.m_60734_()
        if (block !is ModelBlock) {
            return
        }
        // getModel runs before the null check on renderType, so it is still called when nothing is
        // drawn.
        val model = block.getModel(state)
        if (renderType == null) {
            return
        }
        model.render(state, world, pos, renderState, renderType)
    }

    override fun renderItem(stack: ItemStack, transformType: ItemTransforms.TransformType, renderState: CCRenderState, mv: Matrix4, packedLight: Int, packedOverlay: Int, renderType: RenderType) {
        // A null result fails the ModelBlock check below, so the method returns without drawing.
        val block = Block.m_49814_(stack.m_41720_())
        if (block !is ModelBlock) {
            return
        }
        // The packed light and overlay go straight to the model, together with the transform type.
        block.getModel(stack).render(stack, transformType, renderState, renderType, packedLight, packedOverlay)
    }

    override fun getRenderId(): UInt {
        return renderID
    }
}
