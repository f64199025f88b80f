/*
 * Builds a breaking particle from a texture and tints it with a packed color, defaulting to opaque
 * white.
 */
package io.karma.scaffold.client.render.particle

import codechicken.lib.colour.ColourRGBA
import codechicken.lib.render.particle.CustomBreakingParticle
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * Breaking particle tinted with a color multiplier.
 */
@OnlyIn(Dist.CLIENT)
class ColorAwareBreakingParticle(
    world: ClientLevel,
    x: Double,
    y: Double,
    z: Double,
    dx: Double,
    dy: Double,
    dz: Double,
    texture: TextureAtlasSprite,
    colorMultiplier: UInt = 0xFFFFFFFFu,
) : CustomBreakingParticle(world, x, y, z, dx, dy, dz, texture) {
    /**
     * The four unpacked channels, each from 0 to 255, are divided by 255 so they fall in the 0 to
     * 1 range; 0xFF8000FF, for example, becomes 1.0, about 0.502, 0.0 and 1.0.
     */
    init {
        // Convert the integer colorMultiplier to RGBA float values.
        val unpacked: IntArray = ColourRGBA.unpack(colorMultiplier.toInt())
        f_107227_ = unpacked[0] / 255F
        f_107228_ = unpacked[1] / 255F
        f_107229_ = unpacked[2] / 255F
        f_107230_ = unpacked[3] / 255F
    }
}
