/*
 * Turns one block state's baked model into a vertex graph: buildGraph walks each render type the
 * model reports, writes its side-less and per-direction quads into one GraphingBufferSource, and
 * swaps the result into the capture's graph.
 */
package io.karma.scaffold.client.voxeldoc.capture

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import io.karma.scaffold.client.client
import io.karma.scaffold.client.voxeldoc.GraphingBufferSource
import net.minecraft.client.renderer.block.model.BakedQuad
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.client.resources.model.BakedModel
import net.minecraft.core.Direction
import net.minecraft.util.RandomSource
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.model.data.ModelData
import net.minecraftforge.registries.ForgeRegistries

/**
 * The title is the block's registry key; if getKey returns null, the !! throws at construction.
 */
@OnlyIn(Dist.CLIENT)
internal class BakedBlockCapture(
    private val state: BlockState
) : AbstractCapture(ForgeRegistries.BLOCKS.getKey(state.m_60734_())!!.toString()) {
    override val type = CaptureType.BLOCK

    override fun buildGraph(poseStack: PoseStack, packedLight: Int) {
        // Paired with the m_85836_ call that ends this method, and all quad writing happens
        // between them.
        poseStack.m_85836_()
        poseStack.m_166856_()

        val source = GraphingBufferSource()
        val randomSource = RandomSource.m_216327_()
        val minecraft = client!!
        val model: BakedModel = minecraft.m_91289_().m_110910_(state)

        for(renderType in model.getRenderTypes(state, randomSource, ModelData.EMPTY)) {
            val buffer: VertexConsumer = source.m_6299_(renderType)
            // Side-less quads come first, then each of the six Direction values, so one render
            // type takes seven getQuads calls into one buffer.
            var quads: List<BakedQuad> = model.getQuads(state, null, randomSource, ModelData.EMPTY, renderType)
            putQuads(quads, buffer, poseStack, packedLight)

            for(side in Direction.values()) {
                quads = model.getQuads(state, side, randomSource, ModelData.EMPTY, renderType)
                putQuads(quads, buffer, poseStack, packedLight)
            }
        }

        // Runs once after every render type is written, so the graph holds all of them.
        graph.setFrom(source.buildGraph())
        poseStack.m_85849_()
    }

    private fun putQuads(quads: List<BakedQuad>, buffer: VertexConsumer, poseStack: PoseStack, packedLight: Int) {
        for(quad in quads) {
            // A 1.0f tint on all three channels keeps the baked colours.
            buffer.m_85987_(poseStack.m_85850_(), quad, 1.0f, 1.0f, 1.0f, packedLight, OverlayTexture.f_118083_)
        }
    }
}
