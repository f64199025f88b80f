/*
 * Previews a block whose Block is a ModelBlock by drawing its ModelLike once for each render type
 * the model reports, with render statistics bracketing the passes. For a state of any other block,
 * nothing is drawn.
 */
package io.karma.scaffold.client.voxeldoc.capture.builtin

import codechicken.lib.render.CCRenderState
import com.mojang.blaze3d.vertex.PoseStack
import io.karma.scaffold.client.render.model.ModelLike
import io.karma.scaffold.client.voxeldoc.capture.AbstractCCCapture
import io.karma.scaffold.client.voxeldoc.capture.Capture
import io.karma.scaffold.client.voxeldoc.capture.CaptureType
import io.karma.scaffold.common.block.ModelBlock
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class ModelBlockCapture(private val state : BlockState) : AbstractCCCapture(Capture.getCaptureTitle(state)) {
    override val type : CaptureType = CaptureType.MODEL_BLOCK

    override fun renderIntoGraph(poseStack : PoseStack, renderState : CCRenderState, source : MultiBufferSource, packedLight : Int) {
        // A block that is not a ModelBlock returns here, before stats.beginRender, so no render is
        // recorded.
        val block : ModelBlock = (this.state.m_60734_()) as? ModelBlock ?: return
        val model : ModelLike = block.getModel(state)
        val renderTypes : Set<RenderType> = model.renderTypes
        stats.beginRender()
        for (type in renderTypes) {
            // The render state is reset and rebound for each render type so the previous type's
            // binding does not carry over; packedLight is both set as the brightness and passed to
            // render.
            renderState.reset()
            renderState.brightness = packedLight
            renderState.overlay = OverlayTexture.f_118083_
            renderState.bind(type, source, poseStack)
            model.render(renderState, type, packedLight)
        }
        stats.endRender()
    }
}
