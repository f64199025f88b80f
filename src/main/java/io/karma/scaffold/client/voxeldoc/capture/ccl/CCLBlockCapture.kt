/*
 * Captures a block state drawn by the block renderer registered for its block in
 * RenderingRegistry, rather than by the plain model. buildGraph reads the render types from the
 * state's model. The registered renderer then draws the state at pos into a GraphingBufferSource
 * once for each render type, and graph is set from what the source collected. When no pos is
 * given, it defaults to BlockPos.f_121853_.
 */
package io.karma.scaffold.client.voxeldoc.capture.ccl

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.client.voxeldoc.capture.AbstractCapture
import io.karma.scaffold.client.voxeldoc.capture.Capture
import io.karma.scaffold.client.voxeldoc.capture.CaptureType
import io.karma.scaffold.client.voxeldoc.graph.GraphingBufferSource
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.model.data.ModelData

@OnlyIn(Dist.CLIENT)
class CCLBlockCapture(private val state: BlockState, private val pos: BlockPos = BlockPos.f_121853_) : AbstractCapture(Capture.getCaptureTitle(state)) {
    override val type: CaptureType = CaptureType.CC_BLOCK

    override fun buildGraph(poseStack: PoseStack, packedLight: Int) {
        val mc = Minecraft.m_91087_()
        // With no client level there is no random source, so the method returns without touching
        // stats or graph.
        val level = mc.f_91073_ ?: return
        val random = level.f_46441_
        val block = state.m_60734_()
        val model = mc.m_91289_().m_110910_(state)
        val renderTypes = model.getRenderTypes(state, random, ModelData.EMPTY)
        // A block with no registered renderer also returns here, before stats.beginRender.
        val renderer = RenderingRegistry.findBlockRenderer(block) ?: return

        // Render
        val source = GraphingBufferSource(stats)
        stats.beginRender()

        for(renderType in renderTypes) {
            val buffer: VertexConsumer = source.m_6299_(renderType)
            // Each pass draws into the source's buffer for that render type and passes dummyWorld
            // as the world, not the live level.
            renderer.renderBlock(state, pos, dummyWorld, poseStack, buffer, random, ModelData.EMPTY, renderType)
        }

        stats.endRender()
        graph.setFrom(source.buildGraph())
    }
}
