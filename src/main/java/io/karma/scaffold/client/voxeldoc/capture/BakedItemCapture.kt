/*
 * Turns one item stack's baked model into a vertex graph. The model comes from the item renderer
 * for the current level and player. buildGraph writes each render type's side-less and
 * per-direction quads into one GraphingBufferSource. The graph that source builds then replaces
 * the capture's graph.
 */
package io.karma.scaffold.client.voxeldoc.capture

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import io.karma.scaffold.client.client
import io.karma.scaffold.client.voxeldoc.GraphingBufferSource
import net.minecraft.client.renderer.block.model.BakedQuad
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.client.renderer.entity.ItemRenderer
import net.minecraft.client.resources.model.BakedModel
import net.minecraft.core.Direction
import net.minecraft.util.RandomSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.model.data.ModelData
import net.minecraftforge.registries.ForgeRegistries

/**
 * The title is the item's registry key; if getKey returns null, the !! throws at construction.
 */
@OnlyIn(Dist.CLIENT)
internal class BakedItemCapture(
    private val stack: ItemStack
) : AbstractCapture(ForgeRegistries.ITEMS.getKey(stack.m_41720_())!!.toString()) {
    override val type = CaptureType.ITEM

    override fun buildGraph(poseStack: PoseStack, packedLight: Int) {
        poseStack.m_85836_()
        poseStack.m_166856_()

        val source = GraphingBufferSource()
        val randomSource = RandomSource.m_216327_()
        // Throws NullPointerException when client is null, before any quads are written.
        val minecraft = client!!
        val renderer: ItemRenderer = minecraft.m_91291_()
        val level: Level? = client?.f_91073_
        // level and the player field can be null here and are passed on as they are.
        val model: BakedModel = renderer.m_174264_(stack, level, client?.f_91074_, 0)

        for(renderType in model.getRenderTypes(stack, true)) {
            val buffer: VertexConsumer = source.m_6299_(renderType)
            // An item has no block state, so null is passed as the state. Side-less quads come
            // first, then each Direction.
            var quads: List<BakedQuad> = model.getQuads(null, null, randomSource, ModelData.EMPTY, renderType)
            putQuads(quads, buffer, poseStack, packedLight)

            for(side in Direction.values()) {
                quads = model.getQuads(null, side, randomSource, ModelData.EMPTY, renderType)
                putQuads(quads, buffer, poseStack, packedLight)
            }
        }

        // Runs once, after every render type is written.
        graph.setFrom(source.buildGraph())
        poseStack.m_85849_()
    }

    private fun putQuads(quads: List<BakedQuad>, buffer: VertexConsumer, poseStack: PoseStack, packedLight: Int) {
        for(quad in quads) {
            // A 1.0f tint on all three channels keeps the baked colours, and packedLight passes
            // through unchanged.
            buffer.m_85987_(poseStack.m_85850_(), quad, 1.0f, 1.0f, 1.0f, packedLight, OverlayTexture.f_118083_)
        }
    }
}
