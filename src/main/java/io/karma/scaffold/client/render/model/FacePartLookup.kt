/*
 * Maps a part name to its FaceState for each render type and direction, taken from config's
 * getOrCreatePartData for that name.
 */
package io.karma.scaffold.client.render.model

import io.karma.scaffold.client.render.model.data.CuboidModelData
import net.minecraft.core.Direction
import java.util.EnumMap

internal class FacePartLookup(private val config: CuboidModelData) :
    (String) -> EnumMap<ModelRenderType, EnumMap<Direction, FaceState>> {
    override fun invoke(partName: String): EnumMap<ModelRenderType, EnumMap<Direction, FaceState>> {
        return config.getOrCreatePartData(partName).faces
    }
}
