/*
 * Names the eight corner slices of a block, each with a debug tint and the three outer faces it
 * covers. The renderer indexes its model array by ordinal and draws only these faces.
 */
package io.karma.scaffold.client.render.block.connected

import net.minecraft.core.Direction
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * debugColor goes through toInt into the colour multiplier, so TNW's 0xFFFFFFFF equals -1 and
 * stays untinted even when debugging.
 */
@Suppress("Unused")
@OnlyIn(Dist.CLIENT)
enum class ConnectedBlockSlice(val debugColor: UInt, vararg val faces: Direction) {
    // Top
    TNW(0xFFFFFFFFu, Direction.NORTH, Direction.WEST, Direction.UP),
    TNE(0xFF0000FFu, Direction.NORTH, Direction.EAST, Direction.UP),
    TSW(0x00FF00FFu, Direction.SOUTH, Direction.WEST, Direction.UP),
    TSE(0x0000FFFFu, Direction.SOUTH, Direction.EAST, Direction.UP),
    // Bottom
    BNW(0xFF00FFFFu, Direction.NORTH, Direction.WEST, Direction.DOWN),
    BNE(0xFFFF00FFu, Direction.NORTH, Direction.EAST, Direction.DOWN),
    BSW(0x00FFFFFFu, Direction.SOUTH, Direction.WEST, Direction.DOWN),
    BSE(0x444444FFu, Direction.SOUTH, Direction.EAST, Direction.DOWN);
}
