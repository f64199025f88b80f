/*
 * Holds the per-side appearance of one cuboid part, split first by render type and then by side,
 * and answers ModelPartData queries from it. Each lookup goes through the render-type map, then
 * the side map, and falls back to a fixed default if either level has no entry. Texture, colour
 * and light are stored as suppliers and invoked on each query. The maps are internal, so other
 * code in the module fills them before rendering.
 */
package io.karma.scaffold.client.render.model.data

import codechicken.lib.texture.TextureUtils
import codechicken.lib.util.Copyable
import io.karma.scaffold.client.render.model.FaceState
import io.karma.scaffold.client.render.model.ModelRenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.Direction
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import java.util.EnumMap

@OnlyIn(Dist.CLIENT)
class CuboidModelPartData : ModelPartData, Copyable<CuboidModelPartData> {
    /**
     * A sprite supplier is called on every getTexture query, so the sprite is resolved when it is
     * looked up, not when the map is filled.
     */
    internal val textures = EnumMap<ModelRenderType, EnumMap<Direction, () -> TextureAtlasSprite>>(
        ModelRenderType::class.java
    )
    internal val colors = EnumMap<ModelRenderType, EnumMap<Direction, () -> UInt>>(
        ModelRenderType::class.java
    )
    internal val lightValues = EnumMap<ModelRenderType, EnumMap<Direction, () -> Int>>(
        ModelRenderType::class.java
    )
    internal val faces = EnumMap<ModelRenderType, EnumMap<Direction, FaceState>>(
        ModelRenderType::class.java
    )

    /**
     * A missing render type or missing side gives the missing sprite, so an unset face never
     * yields null.
     */
    override fun getTexture(renderType: ModelRenderType, side: Direction): TextureAtlasSprite {
        return textures[renderType]?.get(side)?.invoke() ?: TextureUtils.getMissingSprite()
    }

    override fun getColor(renderType: ModelRenderType, side: Direction): UInt {
        return colors[renderType]?.get(side)?.invoke() ?: 0xFFFFFFFFu
    }

    override fun getLightValue(renderType: ModelRenderType, side: Direction): Int {
        return lightValues[renderType]?.get(side)?.invoke() ?: -1
    }

    /**
     * A side with no FaceState is rendered but not occluded, so a fresh instance draws every face
     * and hides none.
     */
    override fun shouldRenderSide(renderType: ModelRenderType, side: Direction): Boolean {
        return faces[renderType]?.get(side)?.render ?: true
    }

    override fun shouldOccludeSide(renderType: ModelRenderType, side: Direction): Boolean {
        return faces[renderType]?.get(side)?.occlude ?: false
    }

    /**
     * The new instance gets the same render-type entries; putAll copies map references, so the
     * per-side maps and their suppliers are shared with this instance.
     */
    override fun copy(): CuboidModelPartData {
        return CuboidModelPartData().apply {
            textures.putAll(this@CuboidModelPartData.textures)
            colors.putAll(this@CuboidModelPartData.colors)
            lightValues.putAll(this@CuboidModelPartData.lightValues)
            faces.putAll(this@CuboidModelPartData.faces)
        }
    }
}
