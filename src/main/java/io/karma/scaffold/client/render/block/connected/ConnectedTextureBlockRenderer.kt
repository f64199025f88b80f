/*
 * Supplies the concrete connected-texture renderer: it registers one render id when the object is
 * initialised and builds each slice as a half-size box in that slice's corner of the block.
 */
package io.karma.scaffold.client.render.block.connected

import codechicken.lib.render.CCModel
import codechicken.lib.vec.Cuboid6
import io.karma.scaffold.client.render.RenderingRegistry
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object ConnectedTextureBlockRenderer : AbstractConnectedBlockRenderer() {
    private val blockRenderId: UInt = RenderingRegistry.getNextBlockType()

    override fun getRenderId(): UInt = blockRenderId

    /**
     * Bounds are Cuboid6(minX, minY, minZ, maxX, maxY, maxZ): T takes y 0.5 to 1, B y 0 to 0.5, N
     * z 0 to 0.5, S z 0.5 to 1, W x 0 to 0.5, E x 0.5 to 1, so TNE is (0.5, 0.5, 0.0, 1.0, 1.0,
     * 0.5). quadModel(24) holds six faces of four vertices, matching the per-direction ranges the
     * renderer draws.
     */
    override fun createModelSlice(slice: ConnectedBlockSlice): Array<CCModel> {
        return arrayOf(
            when (slice) {
                ConnectedBlockSlice.TNW -> CCModel.quadModel(24).generateBlock(0, Cuboid6(0.0, 0.5, 0.0, 0.5, 1.0, 0.5))

                ConnectedBlockSlice.TNE -> CCModel.quadModel(24)
                    .generateBlock(0, Cuboid6(0.5, 0.5, 0.0, 1.0, 1.0, 0.5))

                ConnectedBlockSlice.TSW -> CCModel.quadModel(24).generateBlock(0, Cuboid6(0.0, 0.5, 0.5, 0.5, 1.0, 1.0))

                ConnectedBlockSlice.TSE -> CCModel.quadModel(24).generateBlock(0, Cuboid6(0.5, 0.5, 0.5, 1.0, 1.0, 1.0))

                ConnectedBlockSlice.BNW -> CCModel.quadModel(24).generateBlock(0, Cuboid6(0.0, 0.0, 0.0, 0.5, 0.5, 0.5))

                ConnectedBlockSlice.BNE -> CCModel.quadModel(24)
                    .generateBlock(0, Cuboid6(0.5, 0.0, 0.0, 1.0, 0.5, 0.5))

                ConnectedBlockSlice.BSW -> CCModel.quadModel(24).generateBlock(0, Cuboid6(0.0, 0.0, 0.5, 0.5, 0.5, 1.0))

                ConnectedBlockSlice.BSE -> CCModel.quadModel(24)
                    .generateBlock(0, Cuboid6(0.5, 0.0, 0.5, 1.0, 0.5, 1.0))
            }.computeNormals()
        )
    }
}
