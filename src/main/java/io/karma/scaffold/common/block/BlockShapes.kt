/*
 * Fixed cuboid arrays in block units for a full block, the upper and lower slab halves and a
 * two-box stair, built once on first access to the object.
 */
package io.karma.scaffold.common.block

import codechicken.lib.vec.Cuboid6

object BlockShapes {
    val fullBlock = arrayOf(Cuboid6.full)

    // Bounds are given in pixels and scaled down to block units
    val upperSlab = arrayOf(
        Cuboid6(0.0, 8.0, 0.0, 16.0, 16.0, 16.0).also {
            it.min = it.min.copy().divide(16.0)
            it.max = it.max.copy().divide(16.0)
        }
    )
    val lowerSlab = arrayOf(
        Cuboid6(0.0, 0.0, 0.0, 16.0, 8.0, 16.0).also {
            it.min = it.min.copy().divide(16.0)
            it.max = it.max.copy().divide(16.0)
        }
    )
    /**
     * The first box is a copy, so it is a separate object from lowerSlab[0]; the second box is the
     * step, with y and z both running 0.5 to 1.
     */
    val stairs = arrayOf(
        lowerSlab[0].copy(),
        Cuboid6(0.0, 8.0, 8.0, 16.0, 16.0, 16.0).also {
            it.min = it.min.copy().divide(16.0)
            it.max = it.max.copy().divide(16.0)
        }
    )
}
