/*
 * Builds a new full-cube CCModel on each call, with 24 quad vertices (six faces of four) generated
 * from vertex 0 over Cuboid6.full and normals computed.
 */
package io.karma.scaffold.client.render.model

import codechicken.lib.render.CCModel
import codechicken.lib.vec.Cuboid6
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object BlockModels {
    inline fun fullBlock(): Array<CCModel> = arrayOf(
        CCModel
            .quadModel(24)
            .generateBlock(0, Cuboid6.full)
            .computeNormals()
    )
}
