/*
 * Maps a part name to its color suppliers, keyed by render type then face direction, from that
 * part's entry in config.
 */
package io.karma.scaffold.client.render.model

import io.karma.scaffold.client.render.model.data.CuboidModelData
import net.minecraft.core.Direction
import java.util.EnumMap

internal class ColorPartLookup(private val config: CuboidModelData) :
    (String) -> EnumMap<ModelRenderType, EnumMap<Direction, () -> UInt>> {
    override operator fun invoke(partName: String) = config.getOrCreatePartData(partName).colors
}
