/*
 * Captures an item stack drawn by the item renderer registered for its item in RenderingRegistry.
 * buildGraph renders the stack once with the GROUND transform into a GraphingBufferSource built
 * with this capture's stats. graph is then set from what that source collected.
 */
package io.karma.scaffold.client.voxeldoc.capture.ccl

import com.mojang.blaze3d.vertex.PoseStack
import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.client.voxeldoc.capture.AbstractCapture
import io.karma.scaffold.client.voxeldoc.capture.Capture
import io.karma.scaffold.client.voxeldoc.capture.CaptureType
import io.karma.scaffold.client.voxeldoc.graph.GraphingBufferSource
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class CCLItemCapture(private val stack: ItemStack) : AbstractCapture(Capture.getCaptureTitle(stack)) {
    override val type: CaptureType = CaptureType.CC_ITEM

    override fun buildGraph(poseStack: PoseStack, packedLight: Int) {
        val item = stack.m_41720_()
        val source = GraphingBufferSource(stats)
        // An item with no registered renderer returns here, before stats.beginRender, and graph is
        // not touched.
        val renderer = RenderingRegistry.findItemRenderer(item) ?: return

        // Render
        stats.beginRender()
        // Because the source was built with stats, this single renderItem call is the only drawing
        // bracketed by beginRender and endRender.
        renderer.renderItem(stack, ItemTransforms.TransformType.GROUND, poseStack, source, packedLight, OverlayTexture.f_118083_)
        stats.endRender()
        graph.setFrom(source.buildGraph())
    }
}
