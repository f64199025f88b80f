package io.karma.scaffold.client.render.model.data

import io.karma.scaffold.client.render.model.ModelRenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.Direction
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * Defines the runtime data of a single model part.
 * Could be a cuboid or stuff like that.
 */
@OnlyIn(Dist.CLIENT)
interface ModelPartData {
    /**
     * Each getter must answer every render type and side pair, returning a default rather than
     * null when nothing is set.
     */
    fun getTexture(renderType: ModelRenderType, side: Direction): TextureAtlasSprite
    fun getColor(renderType: ModelRenderType, side: Direction): UInt
    fun getLightValue(renderType: ModelRenderType, side: Direction): Int
    fun shouldRenderSide(renderType: ModelRenderType, side: Direction): Boolean
    fun shouldOccludeSide(renderType: ModelRenderType, side: Direction): Boolean
}
