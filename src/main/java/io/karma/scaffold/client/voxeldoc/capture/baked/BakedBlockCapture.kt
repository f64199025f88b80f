/*
 * Records the geometry of a block state's baked model into a graph. buildGraph takes the model's
 * render types and, for each one, feeds the unculled quads and then each side's quads into a
 * GraphingBufferSource that shares this capture's stats. putQuads applies the block's tint to
 * tinted quads. The timing covers only the quad submission, and the graph the source builds is
 * then copied into this capture's graph.
 */
package io.karma.scaffold.client.voxeldoc.capture.baked

import codechicken.lib.colour.Colour

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer

import io.karma.scaffold.client.voxeldoc.capture.AbstractCapture
import io.karma.scaffold.client.voxeldoc.capture.Capture
import io.karma.scaffold.client.voxeldoc.capture.CaptureType
import io.karma.scaffold.client.voxeldoc.graph.GraphingBufferSource

import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.renderer.block.model.BakedQuad
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.model.data.ModelData

@OnlyIn(Dist.CLIENT)
class BakedBlockCapture(private val state: BlockState, private val pos: BlockPos = BlockPos.f_121853_) :
    AbstractCapture(Capture.getCaptureTitle(state)) {
    override val type: CaptureType = CaptureType.BLOCK

    override fun buildGraph(poseStack: PoseStack, packedLight: Int) {
        val client = Minecraft.m_91087_()
        // Without a level the method returns before timing starts, so the stats and graph keep
        // their previous values.
        val level = client.f_91073_ ?: return
        val model = client.m_91289_().m_110910_(state)
        val random = level.f_46441_
        val renderTypes = model.getRenderTypes(state, random, ModelData.EMPTY)
        val source = GraphingBufferSource(stats)
        stats.beginRender()
        for (type in renderTypes) {
            var buffer = source.m_6299_(type)
            // A null side asks for the quads not tied to a face. The loop below then adds the
            // quads for each of the six directions into the same buffer.
            var quads = model.getQuads(state, null, random, ModelData.EMPTY, type)
            putQuads(quads, client, level, buffer, poseStack, packedLight)
            for (side in Direction.values()) {
                quads = model.getQuads(state, side, random, ModelData.EMPTY, type)
                putQuads(quads, client, level, buffer, poseStack, packedLight)
            }
        }
        stats.endRender()
        graph.setFrom(source.buildGraph())
    }

    private fun putQuads(
        quads: List<BakedQuad>,
        client: Minecraft,
        level: ClientLevel,
        buffer: VertexConsumer,
        poseStack: PoseStack,
        packedLight: Int
    ) {
        for (quad in quads) {
            val tintIndex = quad.m_111305_()
            // The tint colour unpacks to an array whose indices 1 to 3 are scaled to 0..1, so 255
            // gives 1.0 and 128 about 0.502; index 0 is not used. Untinted quads get a tint of 1
            // on every channel.
            if (quad.m_111304_()) {
                val color =
                    Colour.unpack(client.m_91298_().m_92577_(state, level, pos, tintIndex))
                val r = color[1] / 255f
                val g = color[2] / 255f
                val b = color[3] / 255f
                buffer.m_85987_(poseStack.m_85850_(), quad, r, g, b, packedLight, OverlayTexture.f_118083_)
            } else buffer.m_85987_(poseStack.m_85850_(), quad, 1f, 1f, 1f, packedLight, OverlayTexture.f_118083_)
        }
    }
}
