/*
 * Declares the client-side model hooks an item exposes to a renderer. It combines the provider
 * interfaces it extends with per-face and per-part variants. Only getModel must be implemented.
 * Every other hook has a default: each per-part hook falls back to its coarser counterpart from
 * the parent interfaces, dropping the extra side or part arguments. Items can then override only
 * the detail they need, and everything else behaves like the plain texture, color, light and
 * render-type providers.
 */
package io.karma.scaffold.common.item

import codechicken.lib.render.CCModel
import codechicken.lib.vec.TransformationList

import io.karma.scaffold.client.render.item.DefaultItemRenderer

import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

interface ExtendedModelItem : RenderIdProvidingItem, ModelKeyProvidingItem, TexturedItem, ColoredItem, LightAwareItem,
    RenderTypeProvidingItem {
    @OnlyIn(Dist.CLIENT)
    fun getModel(stack: ItemStack, renderType: RenderType): Array<CCModel>

    /**
     * The default is a no-op, so the model keeps the transforms it is given unless an item appends
     * to this list.
     */
    @OnlyIn(Dist.CLIENT)
    fun handleModelTransforms(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        renderType: RenderType,
        transforms: TransformationList
    ) {
    }

    /**
     * Ignores side and part, so every face of every part gets the one sprite from getTexture for
     * this render type.
     */
    @OnlyIn(Dist.CLIENT)
    fun getModelTexture(stack: ItemStack, side: Direction, renderType: RenderType, part: Int): TextureAtlasSprite =
        getTexture(stack, renderType)

    @OnlyIn(Dist.CLIENT)
    fun getModelColor(stack: ItemStack, side: Direction, renderType: RenderType, part: Int): Int =
        getColor(stack, renderType)

    /**
     * Unlike the texture and color defaults, side is passed through, but part is dropped.
     */
    @OnlyIn(Dist.CLIENT)
    fun getModelBrightness(stack: ItemStack, side: Direction, renderType: RenderType, part: Int): Int =
        getBrightness(stack, side, renderType)

    @OnlyIn(Dist.CLIENT)
    fun shouldRenderSide(stack: ItemStack, side: Direction, renderType: RenderType, part: Int): Boolean = true

    /**
     * Drops only the part index, so all parts share the decision made for that side and render
     * type.
     */
    @OnlyIn(Dist.CLIENT)
    fun canRenderWithType(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        side: Direction,
        renderType: RenderType,
        part: Int
    ): Boolean = canRenderWithType(stack, transformType, side, renderType)

    /**
     * Routes items to the default renderer's id unless an implementer overrides it.
     */
    @OnlyIn(Dist.CLIENT)
    override fun getRenderId(): UInt = DefaultItemRenderer.getRenderId()
}
