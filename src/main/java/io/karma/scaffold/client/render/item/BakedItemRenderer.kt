/*
 * Draws a stack as baked quads in a single pass, without CCRenderState and without
 * AbstractItemRenderer's loop over render types. It takes the texture for the north side and part
 * 0, gets quads from ModelCache, which is given a builder that bakes them with ItemQuadBakery, and
 * writes each quad to the consumer for the one render type from Sheets.
 */
package io.karma.scaffold.client.render.item

import codechicken.lib.colour.Colour
import com.mojang.blaze3d.vertex.PoseStack
import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.client.render.model.ModelCache
import io.karma.scaffold.common.item.ColoredItem
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.Sheets
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import codechicken.lib.model.ItemQuadBakery

@OnlyIn(Dist.CLIENT)
object BakedItemRenderer : ItemRenderer {
    /**
     * Taken once when the object is initialised, so this renderer always reports the same id.
     */
    private val renderId = RenderingRegistry.getNextItemType()

    override fun getRenderId(): UInt = renderId

    override fun renderItem(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        matrixStack: PoseStack,
        source: MultiBufferSource,
        packedLight: Int,
        packedOverlay: Int
    ) {
        val item = stack.m_41720_()
        val renderType = Sheets.m_110791_()
        // Without a ColoredItem the colour is -1, which unpacks to 255 per channel, so each float
        // below is 255 / 255 = 1.0 and the quads stay untinted.
        val color = if (item is ColoredItem) item.getColor(stack, renderType) else -1
        val texture = AbstractItemRenderer.getItemTexture(stack, Direction.NORTH, renderType, 0u)
        val quads = ModelCache.getOrCreateBakedItemModel(stack) { ItemQuadBakery.bakeItem(texture) }
        val builder = source.m_6299_(renderType)
        val matrix = matrixStack.m_85850_()
        val (r, g, b, a) = Colour.unpack(color)
        val rf = r / 255f
        val gf = g / 255f
        val bf = b / 255f
        val af = a / 255f
        quads.forEach {
            builder.putBulkData(matrix, it, rf, gf, bf, af, packedLight, packedOverlay, true)
        }
    }
}
