/*
 * Gives an item one sprite named after its registry name and returns that sprite for every stack
 * and render type.
 */
package io.karma.scaffold.common.item

import codechicken.lib.texture.AtlasRegistrar

import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

abstract class SpicyTexturedItem(properties: Properties) : SpicyItem(properties), TexturedItem {
    @OnlyIn(Dist.CLIENT)
    protected lateinit var texture: TextureAtlasSprite

    @OnlyIn(Dist.CLIENT)
    override fun registerIcons(registrar: AtlasRegistrar) {
        // Throws if the item has no registry name yet, so icons can only be registered after the
        // item is.
        val name = registryName!!
        val namespace = name.m_135827_()
        // For example, if name.m_135815_() returns "wrench", the sprite path becomes
        // "item/wrench".
        val path = "item/" + name.m_135815_()

        registrar.registerSprite(ResourceLocation(namespace, path)) {
            this.texture = it
        }
    }

    @OnlyIn(Dist.CLIENT)
    override fun getTexture(stack: ItemStack, renderType: RenderType): TextureAtlasSprite {
        return texture
    }
}
