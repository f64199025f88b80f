/*
 * Maps a part name to its texture suppliers, keyed by render type then face direction, from the
 * part data that config returns via getOrCreatePartData. The map holds suppliers, so sprites come
 * from invoking them rather than from the lookup itself.
 */
package io.karma.scaffold.client.render.model

import io.karma.scaffold.client.render.model.data.CuboidModelData
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.Direction
import java.util.EnumMap

internal class TexturePartLookup(private val config: CuboidModelData) :
    (String) -> EnumMap<ModelRenderType, EnumMap<Direction, () -> TextureAtlasSprite>> {
    override operator fun invoke(partName: String): EnumMap<ModelRenderType, EnumMap<Direction, () -> TextureAtlasSprite>> {
        return config.getOrCreatePartData(partName).textures
    }
}
