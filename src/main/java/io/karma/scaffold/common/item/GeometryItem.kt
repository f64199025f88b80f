/*
 * Bundles the per-part rendering hooks of an older item path, marked deprecated in favour of
 * ModelItem. Each hook that takes a side and a part index falls back to a simpler inherited hook.
 * Texture falls back to getTexture, color to getColor, brightness to getBrightness, and the
 * render-type check to the four-argument canRenderWithType. Implementers must supply getModel. By
 * default, transforms are left unchanged and every side is drawn.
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

@Deprecated(message = "Use ModelItem instead")
interface GeometryItem :
    RenderIdProvidingItem, ModelKeyProvidingItem, TexturedItem, ColoredItem, LightAwareItem, RenderTypeProvidingItem {

    @OnlyIn(Dist.CLIENT)
    fun getModel(stack: ItemStack, renderType: RenderType): Array<CCModel>

    /**
     * The default does nothing, so the transformation list reaches the renderer as it was passed
     * in.
     */
    @OnlyIn(Dist.CLIENT)
    fun handleModelTransforms(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        renderType: RenderType,
        transforms: TransformationList
    ) {
    }

    @OnlyIn(Dist.CLIENT)
    fun getModelTexture(
        stack: ItemStack,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ): TextureAtlasSprite {
        return getTexture(stack, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun getModelColor(
        stack: ItemStack,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ): Int {
        return getColor(stack, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun getModelBrightness(
        stack: ItemStack,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ): Int {
        return getBrightness(stack, side, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun shouldRenderSide(
        stack: ItemStack,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ): Boolean {
        return true
    }

    @OnlyIn(Dist.CLIENT)
    fun canRenderWithType(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ): Boolean {
        // The part index is dropped here. With no overrides, the chain ends in TexturedItem's
        // two-argument check, so only RenderType.m_110451_() passes.
        return canRenderWithType(stack, transformType, side, renderType)
    }

    /**
     * This override is needed because TexturedItem's override would otherwise supply
     * BakedItemRenderer's id; it selects DefaultItemRenderer's id instead.
     */
    @OnlyIn(Dist.CLIENT)
    override fun getRenderId(): UInt {
        return DefaultItemRenderer.getRenderId()
    }
}
