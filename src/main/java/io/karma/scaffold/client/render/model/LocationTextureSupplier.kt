/*
 * Texture supplier that looks up the sprite for a fixed ResourceLocation through
 * TextureUtils.getTexture each time it is invoked.
 */
package io.karma.scaffold.client.render.model

import codechicken.lib.texture.TextureUtils
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.resources.ResourceLocation

internal class LocationTextureSupplier(private val location: ResourceLocation) : () -> TextureAtlasSprite {
    override fun invoke() = TextureUtils.getTexture(location)
}
