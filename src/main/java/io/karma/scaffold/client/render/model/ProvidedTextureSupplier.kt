/*
 * Texture supplier that resolves its sprite by name through model.getProvidedTexture each time it
 * is invoked.
 */
package io.karma.scaffold.client.render.model

import net.minecraft.client.renderer.texture.TextureAtlasSprite

internal class ProvidedTextureSupplier(
    private val model: Model,
    private val textureName: String
) : () -> TextureAtlasSprite {
    override fun invoke() = model.getProvidedTexture(textureName)
}
