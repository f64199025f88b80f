/*
 * Answers every per-side query with the same values whatever the render type or side: the missing
 * sprite, an all-bits-set colour, a light value of -1, and no rendering or occlusion. Unlike the
 * defaults CuboidModelPartData uses for unset sides, it draws no face at all.
 */
package io.karma.scaffold.client.render.model.data

import codechicken.lib.texture.TextureUtils
import io.karma.scaffold.client.render.model.ModelRenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.Direction
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object EmptyModelPartData : ModelPartData {
    override fun getTexture(renderType: ModelRenderType, side: Direction): TextureAtlasSprite {
        return TextureUtils.getMissingSprite()
    }

    override fun getColor(renderType: ModelRenderType, side: Direction) = 0xFFFFFFFFu
    override fun getLightValue(renderType: ModelRenderType, side: Direction) = -1
    override fun shouldRenderSide(renderType: ModelRenderType, side: Direction) = false
    override fun shouldOccludeSide(renderType: ModelRenderType, side: Direction) = false
}
