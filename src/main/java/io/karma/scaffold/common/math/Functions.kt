/*
 * Builds BlockPos, Vector3, Cuboid6 and AABB values from loose Int, Float, Double, array or
 * game-object coordinates, widening each component to Double or cutting it to Int as the target
 * type needs. Each function is a single constructor call with no shared state, so calls may come
 * in any order.
 */
@file:JvmName("FunctionsKt")

package io.karma.scaffold.common.math

import codechicken.lib.vec.Cuboid6
import codechicken.lib.vec.Vector3
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.phys.AABB

fun pos(
    x: Int,
    y: Int,
    z: Int
) = BlockPos(x, y, z)

/**
 * toInt truncates toward zero, so (-0.5f, 1.9f, 2.0f) gives (0, 1, 2) rather than the floored (-1,
 * 1, 2); NaN becomes 0 and out-of-range values clamp to the Int limits.
 */
fun pos(
    x: Float,
    y: Float,
    z: Float
) = BlockPos(x.toInt(), y.toInt(), z.toInt())

/**
 * Same truncation toward zero as the Float overload.
 */
fun pos(
    x: Double,
    y: Double,
    z: Double
) = BlockPos(x.toInt(), y.toInt(), z.toInt())

fun vec(
    x: Int,
    y: Int,
    z: Int
) = Vector3(x.toDouble(), y.toDouble(), z.toDouble())

fun vec(
    x: Double,
    y: Double,
    z: Double
) = Vector3(x, y, z)

fun vec(
    x: Float,
    y: Float,
    z: Float
) = Vector3(x.toDouble(), y.toDouble(), z.toDouble())

/**
 * Reads indices 0 to 2 only; extra elements are ignored and a shorter array throws
 * ArrayIndexOutOfBoundsException.
 */
fun vec(
    values: IntArray
) = Vector3(values[0].toDouble(), values[1].toDouble(), values[2].toDouble())

fun vec(
    values: DoubleArray
) = Vector3(values)

fun vec(
    values: FloatArray
) = Vector3(values)

fun vec(
    pos: BlockPos
) = Vector3.fromBlockPos(pos)

/**
 * The two ChunkPos fields go to x and z as they are, with y fixed at 0.0.
 */
fun vec(
    pos: ChunkPos
) = Vector3(pos.f_45578_.toDouble(), 0.0, pos.f_45579_.toDouble())

fun vec(
    entity: Entity
) = Vector3.fromEntity(entity)

fun cube(
    minX: Int,
    minY: Int,
    minZ: Int,
    maxX: Int,
    maxY: Int,
    maxZ: Int
) = Cuboid6(
    minX.toDouble(), minY.toDouble(),
    minZ.toDouble(), maxX.toDouble(),
    maxY.toDouble(), maxZ.toDouble()
)

fun cube(
    minX: Float,
    minY: Float,
    minZ: Float,
    maxX: Float,
    maxY: Float,
    maxZ: Float
) = Cuboid6(
    minX.toDouble(), minY.toDouble(),
    minZ.toDouble(), maxX.toDouble(),
    maxY.toDouble(), maxZ.toDouble()
)

fun cube(
    minX: Double,
    minY: Double,
    minZ: Double,
    maxX: Double,
    maxY: Double,
    maxZ: Double
) = Cuboid6(
    minX, minY,
    minZ, maxX,
    maxY, maxZ
)

fun aabb(
    minX: Int,
    minY: Int,
    minZ: Int,
    maxX: Int,
    maxY: Int,
    maxZ: Int
) = AABB(
    minX.toDouble(), minY.toDouble(),
    minZ.toDouble(), maxX.toDouble(),
    maxY.toDouble(), maxZ.toDouble()
)

fun aabb(
    minX: Float,
    minY: Float,
    minZ: Float,
    maxX: Float,
    maxY: Float,
    maxZ: Float
) = AABB(
    minX.toDouble(), minY.toDouble(),
    minZ.toDouble(), maxX.toDouble(),
    maxY.toDouble(), maxZ.toDouble()
)

fun aabb(
    minX: Double,
    minY: Double,
    minZ: Double,
    maxX: Double,
    maxY: Double,
    maxZ: Double
) = AABB(
    minX, minY,
    minZ, maxX,
    maxY, maxZ
)
