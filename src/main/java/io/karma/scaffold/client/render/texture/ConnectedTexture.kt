/*
 * Supplies the atlas sprite that a connected texture uses for each ConnectedTextureType variant.
 */
package io.karma.scaffold.client.render.texture

import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
interface ConnectedTexture {
    fun getSubTexture(type: ConnectedTextureType): TextureAtlasSprite
}
