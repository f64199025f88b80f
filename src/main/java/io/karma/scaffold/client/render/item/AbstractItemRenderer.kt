/*
 * Base for item renderers that draw a stack through a CodeChicken CCRenderState, once for each
 * chunk render type. The outer renderItem walks every type in ChunkRenderTypeSet.all(), compiles
 * the item's transforms into a Matrix4, resets and binds the shared render state, and then calls
 * the abstract renderItem that subclasses fill in. The companion helpers read model, texture,
 * colour and transforms from the stack's item, and fall back to defaults when the item lacks the
 * matching interface.
 */
package io.karma.scaffold.client.render.item

import codechicken.lib.render.CCModel
import codechicken.lib.render.CCRenderState
import codechicken.lib.texture.TextureUtils
import codechicken.lib.vec.Matrix4
import codechicken.lib.vec.TransformationList
import com.mojang.blaze3d.vertex.PoseStack
import io.karma.scaffold.client.render.pipeline.Transformations
import io.karma.scaffold.common.item.ColoredItem
import io.karma.scaffold.common.item.GeometryItem
import io.karma.scaffold.common.item.TexturedItem
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.ChunkRenderTypeSet

@OnlyIn(Dist.CLIENT)
abstract class AbstractItemRenderer : ItemRenderer {
    companion object {
        /**
         * Only GeometryItem supplies models; any other item yields an empty array, so a caller
         * that iterates the result draws nothing.
         */
        fun getItemModel(stack: ItemStack, renderType: RenderType): Array<CCModel> {
            val item = stack.m_41720_()
            return if (item is GeometryItem) item.getModel(stack, renderType) else emptyArray()
        }

        fun getItemTexture(
            stack: ItemStack,
            side: Direction,
            renderType: RenderType,
            part: UInt = 0u
        ): TextureAtlasSprite {
            val item = stack.m_41720_()
            // GeometryItem is checked before TexturedItem, and only the GeometryItem path uses
            // side and part; any other item gets the missing sprite.
            return when (item) {
                is GeometryItem -> item.getModelTexture(stack, side, renderType, part)
                is TexturedItem -> item.getTexture(stack, renderType)
                else -> TextureUtils.getMissingSprite()
            }
        }

        fun getItemColor(stack: ItemStack, side: Direction, renderType: RenderType, part: UInt = 0u): Int {
            val item = stack.m_41720_()
            // The fallback -1 has every bit set, so it unpacks to 255 on each channel and leaves a
            // colour multiplier untinted.
            return when (item) {
                is GeometryItem -> item.getModelColor(stack, side, renderType, part)
                is ColoredItem -> item.getColor(stack, renderType)
                else -> -1
            }
        }

        fun getItemTransforms(
            stack: ItemStack,
            transformType: ItemTransforms.TransformType,
            renderType: RenderType
        ): TransformationList {
            val item = stack.m_41720_()
            // A GeometryItem gets a fresh list to fill in, while other items all receive the one
            // shared emptyTransformationList, so callers should only read the result, as
            // renderItem does with compile().
            return if (item is GeometryItem) {
                val transforms = TransformationList()
                item.handleModelTransforms(stack, transformType, renderType, transforms)
                transforms
            } else Transformations.emptyTransformationList
        }
    }

    override fun renderItem(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        matrixStack: PoseStack,
        source: MultiBufferSource,
        packedLight: Int,
        packedOverlay: Int
    ) {
        // The same instance is reused on every pass, so reset() must run each time to drop
        // brightness or lighting flags that an earlier pass or renderer left on it.
        val renderState = CCRenderState.instance()
        for (renderType in ChunkRenderTypeSet.all()) {
            // Transforms are fetched for each render type because a GeometryItem receives the type
            // and may vary them by it.
            val mv = getItemTransforms(stack, transformType, renderType).compile()
            renderType.m_110185_()
            renderState.reset()
            renderState.bind(renderType, source, matrixStack)
            renderItem(stack, transformType, renderState, mv, packedLight, packedOverlay, renderType)
            renderType.m_110188_()
        }
    }

    abstract fun renderItem(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        renderState: CCRenderState,
        mv: Matrix4,
        packedLight: Int,
        packedOverlay: Int,
        renderType: RenderType
    )
}
