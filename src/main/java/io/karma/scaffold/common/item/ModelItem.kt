/*
 * Describes an item drawn through ModelItemRenderer from a model chosen per stack. It inherits the
 * texture hooks but registers no sprites and reports the missing sprite, so its look comes from
 * getModel. The face-aware render-type check is answered by asking that model.
 */
package io.karma.scaffold.common.item

import codechicken.lib.texture.AtlasRegistrar
import codechicken.lib.texture.TextureUtils

import io.karma.scaffold.client.render.item.ModelItemRenderer
import io.karma.scaffold.client.render.model.ModelLike

import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

interface ModelItem : RenderIdProvidingItem, TexturedItem {
    @OnlyIn(Dist.CLIENT)
    fun getModel(stack: ItemStack): ModelLike

    @OnlyIn(Dist.CLIENT)
    override fun registerIcons(registrar: AtlasRegistrar?) {
    }

    @OnlyIn(Dist.CLIENT)
    override fun getTexture(stack: ItemStack, renderType: RenderType): TextureAtlasSprite {
        return TextureUtils.getMissingSprite()
    }

    @OnlyIn(Dist.CLIENT)
    override fun getRenderId(): UInt {
        return ModelItemRenderer.getRenderId()
    }

    /**
     * getModel runs on every call, so it should be cheap. The two-argument canRenderWithType is
     * still TexturedItem's fixed comparison and is not routed to the model.
     */
    @OnlyIn(Dist.CLIENT)
    override fun canRenderWithType(stack: ItemStack, transformType: ItemTransforms.TransformType, side: Direction, renderType: RenderType): Boolean {
        return getModel(stack).canRenderWithType(renderType)
    }
}
