/*
 * Maps a part name to its light-value suppliers, keyed by render type then direction, read from
 * config via getOrCreatePartData for that name.
 */
package io.karma.scaffold.client.render.model

import io.karma.scaffold.client.render.model.data.CuboidModelData
import net.minecraft.core.Direction
import java.util.EnumMap

internal class LightPartLookup(private val config: CuboidModelData) :
    (String) -> EnumMap<ModelRenderType, EnumMap<Direction, () -> Int>> {
    override operator fun invoke(partName: String): EnumMap<ModelRenderType, EnumMap<Direction, () -> Int>> {
        return config.getOrCreatePartData(partName).lightValues
    }
}
