/*
 * Marks items drawn by BakedItemRenderer from a texture sprite registered through IIconRegister.
 * Without overrides, a stack shows the missing sprite and is drawn only for
 * RenderType.m_110451_().
 */
package io.karma.scaffold.common.item

import codechicken.lib.texture.IIconRegister
import codechicken.lib.texture.TextureUtils

import io.karma.scaffold.client.render.item.BakedItemRenderer

import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

interface TexturedItem : RenderIdProvidingItem, IIconRegister, RenderTypeProvidingItem {
    @OnlyIn(Dist.CLIENT)
    fun getTexture(stack: ItemStack, renderType: RenderType): TextureAtlasSprite {
        return TextureUtils.getMissingSprite()
    }

    /**
     * Replaces RenderIdProvidingItem's default, so implementers get BakedItemRenderer unless a
     * subtype such as GeometryItem or ModelItem overrides it again.
     */
    @OnlyIn(Dist.CLIENT)
    override fun getRenderId(): UInt {
        return BakedItemRenderer.getRenderId()
    }

    @OnlyIn(Dist.CLIENT)
    override fun canRenderWithType(stack: ItemStack, renderType: RenderType): Boolean {
        return renderType == RenderType.m_110451_()
    }
}
