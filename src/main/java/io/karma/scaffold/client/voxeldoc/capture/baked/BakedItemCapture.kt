/*
 * Records the geometry of an item stack's baked model into a graph, following the same steps as
 * the block capture. Each render type gets one buffer from a GraphingBufferSource that shares this
 * capture's stats, and the unculled quads go in first, then each side's quads. Tinted quads take
 * their colour from the stack and the quad's tint index. The timing covers the quad submission,
 * and the built graph is copied in at the end.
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
import net.minecraft.client.renderer.block.model.BakedQuad
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.model.data.ModelData

@OnlyIn(Dist.CLIENT)
class BakedItemCapture(private val stack: ItemStack) : AbstractCapture(Capture.getCaptureTitle(stack)) {
    override val type: CaptureType = CaptureType.ITEM

    override fun buildGraph(poseStack: PoseStack, packedLight: Int) {
        val source = GraphingBufferSource(stats)
        val client = Minecraft.m_91087_()
        // With no level or no random source, the method returns before timing starts, so the stats
        // and graph keep their previous values.
        val world = client.f_91073_ ?: return
        val random = world.f_46441_ ?: return
        val model = client.m_91291_().m_174264_(stack, world, client.f_91074_, 0)
        val renderTypes = model.getRenderTypes(stack, true)
        stats.beginRender()
        for (type in renderTypes) {
            var buffer = source.m_6299_(type)
            // Item models are queried without a block state.
            var quads = model.getQuads(null, null, random, ModelData.EMPTY, type)
            putQuads(quads, client, buffer, poseStack, packedLight)
            for (side in Direction.values()) {
                quads = model.getQuads(null, side, random, ModelData.EMPTY, type)
                putQuads(quads, client, buffer, poseStack, packedLight)
            }
        }
        stats.endRender()
        graph.setFrom(source.buildGraph())
    }

    private fun putQuads(
        quads: List<BakedQuad>,
        client: Minecraft,
        buffer: VertexConsumer,
        poseStack: PoseStack,
        packedLight: Int
    ) {
        for (quad in quads) {
            if (quad.m_111304_()) {
                // As with blocks, indices 1 to 3 of the unpacked colour become channel values from
                // 0 to 1, so 51 gives 0.2.
                val color = Colour.unpack(client.itemColors.m_92676_(stack, quad.m_111305_()))
                val r = color[1] / 255f
                val g = color[2] / 255f
                val b = color[3] / 255f
                buffer.m_85987_(poseStack.m_85850_(), quad, r, g, b, packedLight, OverlayTexture.f_118083_)
            } else buffer.m_85987_(poseStack.m_85850_(), quad, 1f, 1f, 1f, packedLight, OverlayTexture.f_118083_)
        }
    }
}
