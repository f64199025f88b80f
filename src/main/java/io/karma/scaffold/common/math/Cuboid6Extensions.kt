/*
 * Turns a Cuboid6 box into a block shape, reads the size and corners of one face of the box,
 * applies arithmetic operators to both corners, and writes or reads the box as a six-number JSON
 * array. The face helpers project the box onto the plane of the side's axis, so the two opposite
 * faces on one axis give the same numbers. Every operator starts from copy() of the receiver and
 * reassigns min and max on that copy. serialize and deserialize share one field order, which must
 * stay the same in both. From Java these functions are static members of ExtensionsKt, a name
 * other files of the package may share.
 */
@file:JvmMultifileClass
@file:JvmName("ExtensionsKt")

package io.karma.scaffold.common.math

import codechicken.lib.vec.Cuboid6
import codechicken.lib.vec.Vector3
import codechicken.lib.vec.uv.UV

import com.fasterxml.jackson.databind.JsonNode

import io.karma.scaffold.common.util.JsonUtils

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape

/**
 * Passes the six coordinates as min x, y, z and then max x, y, z, using the corners as stored with
 * no check that min lies below max.
 */
inline fun Cuboid6.toShape(): VoxelShape = Shapes.m_83048_(min.x, min.y, min.z, max.x, max.y, max.z)

/**
 * Writes the face's extent as (u, v) into value[0] and value[1], so value needs at least two
 * slots. An X face maps to (z, y), a Y face to (x, z) and a Z face to (x, y). For a box from
 * (0,0,0) to (1, 0.5, 0.25), an X face gives (0.25, 0.5).
 * Returns nothing, so the result must be read from value after the call. The UV overload below
 * returns it instead.
 */
inline fun Cuboid6.getFaceSize(side: Direction, value: DoubleArray) {
    // The size is max minus min on each axis, so a box whose min lies above its max gives negative
    // sizes.
    val size = max - min
    // Only the axis of side is used, so DOWN and UP fill value the same way. The else branch
    // writes nothing and leaves value as it was.
    when (side.m_122434_()) {
        Direction.Axis.X -> {
            value[0] = size.z
            value[1] = size.y
        }
        Direction.Axis.Y -> {
            value[0] = size.x
            value[1] = size.z
        }
        Direction.Axis.Z -> {
            value[0] = size.x
            value[1] = size.y
        }
        else -> Unit
    }
}

/**
 * Writes the in-plane coordinates of the min corner with the same axis mapping as getFaceSize. For
 * a box from (0.25, 0, 0.5) to (1, 1, 1), a Y face gives (0.25, 0.5).
 */
inline fun Cuboid6.getFaceMin(side: Direction, value: DoubleArray) {
    when (side.m_122434_()) {
        Direction.Axis.X -> {
            value[0] = min.z
            value[1] = min.y
        }
        Direction.Axis.Y -> {
            value[0] = min.x
            value[1] = min.z
        }
        Direction.Axis.Z -> {
            value[0] = min.x
            value[1] = min.y
        }
        else -> Unit
    }
}

/**
 * Counterpart of getFaceMin for the max corner. Together the two give the face rectangle, from
 * (min u, min v) to (max u, max v).
 */
inline fun Cuboid6.getFaceMax(side: Direction, value: DoubleArray) {
    when (side.m_122434_()) {
        Direction.Axis.X -> {
            value[0] = max.z
            value[1] = max.y
        }
        Direction.Axis.Y -> {
            value[0] = max.x
            value[1] = max.z
        }
        Direction.Axis.Z -> {
            value[0] = max.x
            value[1] = max.y
        }
        else -> Unit
    }
}

/**
 * Fills a new two-slot array, which starts as zeros, and wraps it in a UV, so each call allocates
 * both. The else branch would yield UV(0, 0).
 */
inline fun Cuboid6.getFaceSize(side: Direction) = DoubleArray(2).also {
    val size = max - min
    when (side.m_122434_()) {
        Direction.Axis.X -> {
            it[0] = size.z
            it[1] = size.y
        }
        Direction.Axis.Y -> {
            it[0] = size.x
            it[1] = size.z
        }
        Direction.Axis.Z -> {
            it[0] = size.x
            it[1] = size.y
        }
        else -> Unit
    }
}.let { UV(it[0], it[1]) }


/**
 * Uses the same mapping as the array form. For the X face of a box from (0.5, 0.25, 0.75) to (1,
 * 1, 1), it returns UV(0.75, 0.25).
 */
inline fun Cuboid6.getFaceMin(side: Direction) = DoubleArray(2).also {
    when (side.m_122434_()) {
        Direction.Axis.X -> {
            it[0] = min.z
            it[1] = min.y
        }
        Direction.Axis.Y -> {
            it[0] = min.x
            it[1] = min.z
        }
        Direction.Axis.Z -> {
            it[0] = min.x
            it[1] = min.y
        }
        else -> Unit
    }
}.let { UV(it[0], it[1]) }

/**
 * For the box in the getFaceMin example, a Z face returns UV(1, 1).
 */
inline fun Cuboid6.getFaceMax(side: Direction) = DoubleArray(2).also {
    when (side.m_122434_()) {
        Direction.Axis.X -> {
            it[0] = max.z
            it[1] = max.y
        }
        Direction.Axis.Y -> {
            it[0] = max.x
            it[1] = max.z
        }
        Direction.Axis.Z -> {
            it[0] = max.x
            it[1] = max.y
        }
        else -> Unit
    }
}.let { UV(it[0], it[1]) }

// Arithmetic operators

inline operator fun Cuboid6.plus(value: Int) = copy().also {
    it.min = it.min + value
    it.max = it.max + value
}

inline operator fun Cuboid6.plus(value: Float) = copy().also {
    it.min = it.min + value
    it.max = it.max + value
}

inline operator fun Cuboid6.plus(value: Double) = copy().also {
    it.min = it.min + value
    it.max = it.max + value
}

/**
 * Pairs the corners: min is combined with other.min and max with other.max, and no corner is mixed
 * with the opposite one.
 */
inline operator fun Cuboid6.plus(other: Cuboid6) = copy().also {
    it.min = it.min + other.min
    it.max = it.max + other.max
}

inline operator fun Cuboid6.plus(vec: Vector3) = copy().also {
    it.min = it.min + vec
    it.max = it.max + vec
}


/**
 * BlockPos coordinates are ints, so each one is widened to double before it is applied to both
 * corners.
 * The Cuboid6 overloads take BlockPos only. A plain Vec3i does not match them and must be
 * converted first.
 */
inline operator fun Cuboid6.plus(pos: BlockPos) = copy().also {
    it.min = it.min.copy().add(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
    it.max = it.max.copy().add(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
}

inline operator fun Cuboid6.minus(value: Int) = copy().also {
    it.min = it.min - value
    it.max = it.max - value
}

inline operator fun Cuboid6.minus(value: Float) = copy().also {
    it.min = it.min - value
    it.max = it.max - value
}

inline operator fun Cuboid6.minus(value: Double) = copy().also {
    it.min = it.min - value
    it.max = it.max - value
}

inline operator fun Cuboid6.minus(other: Cuboid6) = copy().also {
    it.min = it.min - other.min
    it.max = it.max - other.max
}

inline operator fun Cuboid6.minus(vec: Vector3) = copy().also {
    it.min = it.min - vec
    it.max = it.max - vec
}


inline operator fun Cuboid6.minus(pos: BlockPos) = copy().also {
    // Works like plus(BlockPos). Each int coordinate is widened to double and subtracted from a
    // copy of each corner.
    it.min = it.min.copy().subtract(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
    it.max = it.max.copy().subtract(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
}

inline operator fun Cuboid6.times(value: Int) = copy().also {
    it.min = it.min * value
    it.max = it.max * value
}

inline operator fun Cuboid6.times(value: Float) = copy().also {
    it.min = it.min * value
    it.max = it.max * value
}

inline operator fun Cuboid6.times(value: Double) = copy().also {
    it.min = it.min * value
    it.max = it.max * value
}

/**
 * Scales each corner by the matching corner of other. With negative factors, the result's min can
 * end up above its max.
 */
inline operator fun Cuboid6.times(other: Cuboid6) = copy().also {
    it.min = it.min * other.min
    it.max = it.max * other.max
}

inline operator fun Cuboid6.times(vec: Vector3) = copy().also {
    it.min = it.min * vec
    it.max = it.max * vec
}


inline operator fun Cuboid6.times(pos: BlockPos) = copy().also {
    it.min = it.min.copy().multiply(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
    it.max = it.max.copy().multiply(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
}

inline operator fun Cuboid6.div(value: Int) = copy().also {
    it.min = it.min / value
    it.max = it.max / value
}

inline operator fun Cuboid6.div(value: Float) = copy().also {
    it.min = it.min / value
    it.max = it.max / value
}

inline operator fun Cuboid6.div(value: Double) = copy().also {
    it.min = it.min / value
    it.max = it.max / value
}

inline operator fun Cuboid6.div(other: Cuboid6) = copy().also {
    it.min = it.min / other.min
    it.max = it.max / other.max
}

inline operator fun Cuboid6.div(vec: Vector3) = copy().also {
    it.min = it.min / vec
    it.max = it.max / vec
}


inline operator fun Cuboid6.div(pos: BlockPos) = copy().also {
    // Each coordinate is widened to double before the division, so a zero coordinate divides in
    // floating point and does not raise an integer division error.
    it.min = it.min.copy().divide(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
    it.max = it.max.copy().divide(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
}

/**
 * Applies Kotlin's % to each coordinate of both corners, and the result keeps the sign of the
 * coordinate. With value 2, a corner at (5.5, -3, 4) becomes (1.5, -1, 0). A value of 0 gives NaN.
 */
inline operator fun Cuboid6.rem(value: Int) = copy().also {
    // The corner vector is copied before the in-place %= steps and then assigned back, so the
    // receiver's own vectors are never written.
    var mod = it.min.copy()
    mod.x %= value
    mod.y %= value
    mod.z %= value
    it.min = mod

    mod = it.max.copy()
    mod.x %= value
    mod.y %= value
    mod.z %= value
    it.max = mod
}

inline operator fun Cuboid6.rem(value: Float) = copy().also {
    var mod = it.min.copy()
    mod.x %= value
    mod.y %= value
    mod.z %= value
    it.min = mod

    mod = it.max.copy()
    mod.x %= value
    mod.y %= value
    mod.z %= value
    it.max = mod
}

inline operator fun Cuboid6.rem(value: Double) = copy().also {
    var mod = it.min.copy()
    mod.x %= value
    mod.y %= value
    mod.z %= value
    it.min = mod

    mod = it.max.copy()
    mod.x %= value
    mod.y %= value
    mod.z %= value
    it.max = mod
}

/**
 * Takes each coordinate of min modulo the same coordinate of other.min, and each coordinate of max
 * modulo other.max. A zero coordinate in other gives NaN on that axis.
 */
inline operator fun Cuboid6.rem(other: Cuboid6) = copy().also {
    var mod = it.min.copy()
    mod.x %= other.min.x
    mod.y %= other.min.y
    mod.z %= other.min.z
    it.min = mod

    mod = it.max.copy()
    mod.x %= other.max.x
    mod.y %= other.max.y
    mod.z %= other.max.z
    it.max = mod
}

inline operator fun Cuboid6.rem(vec: Vector3) = copy().also {
    var mod = it.min.copy()
    mod.x %= vec.x
    mod.y %= vec.y
    mod.z %= vec.z
    it.min = mod

    mod = it.max.copy()
    mod.x %= vec.x
    mod.y %= vec.y
    mod.z %= vec.z
    it.max = mod
}


inline operator fun Cuboid6.rem(pos: BlockPos) = copy().also {
    var mod = it.min.copy()
    // The int coordinates act as divisors directly and are promoted for the Double remainder, so a
    // zero coordinate gives NaN and does not throw.
    mod.x %= pos.m_123341_()
    mod.y %= pos.m_123342_()
    mod.z %= pos.m_123343_()
    it.min = mod

    mod = it.max.copy()
    mod.x %= pos.m_123341_()
    mod.y %= pos.m_123342_()
    mod.z %= pos.m_123343_()
    it.max = mod
}

/**
 * Emits a flat array of six doubles. deserialize reads them back by these exact indices.
 */
fun Cuboid6.serialize(): JsonNode {
    return JsonUtils.factory.arrayNode().also {
        it.add(min.x)
        it.add(min.y)
        it.add(min.z)
        it.add(max.x)
        it.add(max.y)
        it.add(max.z)
    }
}

/**
 * Writes into the receiver's existing min and max vectors in place and does not return a new box,
 * so any holder of those vectors sees the new values.
 */
fun Cuboid6.deserialize(node: JsonNode) {
    // The indices 0 to 5 must follow the serialize order. If the node has fewer than six elements,
    // Jackson's get returns null and the asDouble call throws.
    min.x = node[0].asDouble()
    min.y = node[1].asDouble()
    min.z = node[2].asDouble()
    max.x = node[3].asDouble()
    max.y = node[4].asDouble()
    max.z = node[5].asDouble()
}
