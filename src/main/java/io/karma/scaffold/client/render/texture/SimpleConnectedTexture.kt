/*
 * Holds one sprite per ConnectedTextureType, filled in when registerAll has asked the atlas
 * registrar for each variant's location derived from baseLocation.
 */
package io.karma.scaffold.client.render.texture

import codechicken.lib.texture.AtlasRegistrar
import codechicken.lib.texture.TextureUtils

import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class SimpleConnectedTexture(private val baseLocation: ResourceLocation) : ConnectedTexture {
    /**
     * Slots are indexed by ordinal and start as the missing sprite, so getSubTexture returns that
     * sprite until registration fills the slot.
     */
    private val textures = Array<() -> TextureAtlasSprite>(ConnectedTextureType.values().size) { TextureUtils::getMissingSprite }

    override fun getSubTexture(type: ConnectedTextureType) = textures[type.ordinal]()

    fun registerAll(registrar: AtlasRegistrar) {
        ConnectedTextureType.values().forEach { type ->
            val location = type.getSubName(baseLocation)
            // The registrar callback swaps in a supplier of the registered sprite.
            registrar.registerSprite(location) { sprite -> textures[type.ordinal] = { sprite } }
        }
    }
}
