/*
 * Draws GeometryItem stacks part by part and side by side, for the one render type that
 * AbstractItemRenderer passes on each call. Models come from ModelCache, which is given
 * getItemModel as its builder. For each part and each of the six directions, the item decides
 * whether to draw, which brightness to use, and which texture and colour to apply through
 * IconTransformation and ColourMultiplier.
 */
package io.karma.scaffold.client.render.item

import codechicken.lib.render.CCRenderState
import codechicken.lib.render.pipeline.ColourMultiplier
import codechicken.lib.vec.Matrix4
import codechicken.lib.vec.uv.IconTransformation
import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.client.render.model.ModelCache
import io.karma.scaffold.common.item.GeometryItem
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object DefaultItemRenderer : AbstractItemRenderer() {
    private val renderId = RenderingRegistry.getNextItemType()

    override fun getRenderId(): UInt = renderId

    override fun renderItem(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        renderState: CCRenderState,
        mv: Matrix4,
        packedLight: Int,
        packedOverlay: Int,
        renderType: RenderType
    ) {
        val item = stack.m_41720_()
        if (item !is GeometryItem) {
            return
        }
        ModelCache.getOrCreateItemModel(stack, transformType, renderType) {
            getItemModel(stack, renderType)
        }.forEachIndexed { part, model ->
            for (side in Direction.values()) {
                if (item.canRenderWithType(stack, transformType, side, renderType, part.toUInt())
                    && item.shouldRenderSide(stack, side, renderType, part.toUInt())
                ) {
                    val light = item.getModelBrightness(stack, side, renderType, part.toUInt())
                    // A brightness of -1 means the item gives no fixed value, so packedLight is
                    // used and computeLighting is switched on; any other value is used as given,
                    // with computed lighting off.
                    renderState.brightness = if (light == -1) {
                        renderState.computeLighting = true
                        packedLight
                    } else {
                        renderState.computeLighting = false
                        light
                    }
                    // Each side owns four vertices starting at ordinal * 4, so NORTH (ordinal 2)
                    // draws vertices 8 up to 12; this picks the right face only if the model's
                    // quads are ordered by Direction.
                    val start = side.ordinal shl 2
                    model.render(
                        renderState,
                        start,
                        start + 4,
                        mv,
                        IconTransformation(getItemTexture(stack, side, renderType, part.toUInt())),
                        ColourMultiplier(getItemColor(stack, side, renderType, part.toUInt()))
                    )
                }
            }
        }
    }
}
