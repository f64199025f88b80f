/*
 * Captures an item stack whose model comes from either a ModelBlock or a ModelItem, and draws that
 * model through the CCRenderState that AbstractCCCapture passes in. renderIntoGraph first picks
 * the model. It then renders the model once for each of its render types into the given buffer
 * source, between stats.beginRender and stats.endRender.
 */
package io.karma.scaffold.client.voxeldoc.capture.builtin

import codechicken.lib.render.CCRenderState
import com.mojang.blaze3d.vertex.PoseStack
import io.karma.scaffold.client.render.model.ModelLike
import io.karma.scaffold.client.voxeldoc.capture.AbstractCCCapture
import io.karma.scaffold.client.voxeldoc.capture.Capture
import io.karma.scaffold.client.voxeldoc.capture.CaptureType
import io.karma.scaffold.common.block.ModelBlock
import io.karma.scaffold.common.item.ModelItem
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class ModelItemCapture(private val stack: ItemStack) : AbstractCCCapture(Capture.getCaptureTitle(stack)) {
    override val type: CaptureType = CaptureType.MODEL_ITEM

    override fun renderIntoGraph(poseStack: PoseStack, renderState: CCRenderState, source: MultiBufferSource, packedLight: Int) {
        val item = stack.m_41720_()
        val block = Block.m_49814_(item)
        val model: ModelLike

        // The block is checked first, so if the item maps to a ModelBlock, the block's model is
        // used even when the item is also a ModelItem.
        if(block is ModelBlock) {
            model = block.getModel(stack)
        } else if(item is ModelItem) {
            model = item.getModel(stack)
        } else {
            // A stack with neither kind of model returns before stats.beginRender, so no render is
            // counted for it.
            return
        }

        val renderTypes = model.renderTypes

        // Render
        stats.beginRender()

        for(renderType in renderTypes) {
            // The state is reset on every pass so that nothing bound for the previous render type
            // carries over, which is why brightness and overlay are set again before bind.
            renderState.reset()
            renderState.brightness = packedLight
            renderState.overlay = OverlayTexture.f_118083_
            renderState.bind(renderType, source, poseStack)
            model.render(renderState, renderType, packedLight)
        }

        stats.endRender()
    }
}
