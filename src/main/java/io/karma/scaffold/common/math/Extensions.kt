package io.karma.scaffold.common.math

import codechicken.lib.colour.Colour
import codechicken.lib.vec.Cuboid6
import codechicken.lib.vec.Vector3
import codechicken.lib.vec.uv.UV

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode

import java.util.Random

import kotlin.ranges.IntRange
import kotlin.ranges.LongRange
import kotlin.ranges.UIntRange
import kotlin.ranges.ULongRange

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.Vec3i
import net.minecraft.util.RandomSource
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.phys.shapes.VoxelShape

/**
 * Convert a color to a rgba or rgb node
 * @param includeAlpha Whether to include alpha in serialization
 * @return A node representing this color
 */
public fun Colour.serialize(includeAlpha : Boolean = true) : JsonNode {
    // Top-level functions here compile to static methods of an ExtensionsKt class for Java
    // callers. The default on includeAlpha applies only to Kotlin callers, because there is no
    // @JvmOverloads. Java must pass it explicitly.
    return ColorExtensions.serialize(this, includeAlpha)
}

/**
 * Deserialize a rgba or rgb node into this color
 * @param node The node
 * @param includeAlpha Whether to include alpha in deserialization
 */
public fun Colour.deserialize(node : JsonNode, includeAlpha : Boolean = true) {
    // Pass the same includeAlpha that was used when serializing, so the expected fields match the
    // node. Returns nothing, so the result is read into this existing instance.
    ColorExtensions.deserialize(this, node, includeAlpha)
}

public fun Cuboid6.toShape() : VoxelShape {
    return Cuboid6Extensions.toShape(this)
}

/**
 * Returns nothing, so the result must be read from value after the call. The UV overload below
 * returns it instead.
 */
public fun Cuboid6.getFaceSize(side : Direction, value : DoubleArray) {
    Cuboid6Extensions.getFaceSize(this, side, value)
}

public fun Cuboid6.getFaceMin(side : Direction, value : DoubleArray) {
    Cuboid6Extensions.getFaceMin(this, side, value)
}

public fun Cuboid6.getFaceMax(side : Direction, value : DoubleArray) {
    Cuboid6Extensions.getFaceMax(this, side, value)
}


public fun Cuboid6.getFaceSize(side : Direction) : UV {
    return Cuboid6Extensions.getFaceSize(this, side)
}

public fun Cuboid6.getFaceMin(side : Direction) : UV {
    return Cuboid6Extensions.getFaceMin(this, side)
}

public fun Cuboid6.getFaceMax(side : Direction) : UV {
    return Cuboid6Extensions.getFaceMax(this, side)
}

/**
 * Only plus is declared, not plusAssign, so c += 1 reassigns c and requires c to be a var. The
 * Int, Float and Double overloads are chosen by the argument's static type: 1 picks Int, 1f picks
 * Float, 1.0 picks Double.
 */
public operator fun Cuboid6.plus(value : Int) : Cuboid6 {
    return Cuboid6Extensions.plus(this, value)
}

public operator fun Cuboid6.plus(value : Float) : Cuboid6 {
    return Cuboid6Extensions.plus(this, value)
}

public operator fun Cuboid6.plus(value : Double) : Cuboid6 {
    return Cuboid6Extensions.plus(this, value)
}

public operator fun Cuboid6.plus(other : Cuboid6) : Cuboid6 {
    return Cuboid6Extensions.plus(this, other)
}

public operator fun Cuboid6.plus(vec : Vector3) : Cuboid6 {
    return Cuboid6Extensions.plus(this, vec)
}

/**
 * The Cuboid6 overloads take BlockPos only. A plain Vec3i does not match them and must be
 * converted first.
 */
public operator fun Cuboid6.plus(pos : BlockPos) : Cuboid6 {
    return Cuboid6Extensions.plus(this, pos)
}

public operator fun Cuboid6.minus(value : Int) : Cuboid6 {
    return Cuboid6Extensions.minus(this, value)
}

public operator fun Cuboid6.minus(value : Float) : Cuboid6 {
    return Cuboid6Extensions.minus(this, value)
}

public operator fun Cuboid6.minus(value : Double) : Cuboid6 {
    return Cuboid6Extensions.minus(this, value)
}

public operator fun Cuboid6.minus(other : Cuboid6) : Cuboid6 {
    return Cuboid6Extensions.minus(this, other)
}

public operator fun Cuboid6.minus(vec : Vector3) : Cuboid6 {
    return Cuboid6Extensions.minus(this, vec)
}

public operator fun Cuboid6.minus(pos : BlockPos) : Cuboid6 {
    return Cuboid6Extensions.minus(this, pos)
}

public operator fun Cuboid6.times(value : Int) : Cuboid6 {
    return Cuboid6Extensions.times(this, value)
}

public operator fun Cuboid6.times(value : Float) : Cuboid6 {
    return Cuboid6Extensions.times(this, value)
}

public operator fun Cuboid6.times(value : Double) : Cuboid6 {
    return Cuboid6Extensions.times(this, value)
}

public operator fun Cuboid6.times(other : Cuboid6) : Cuboid6 {
    return Cuboid6Extensions.times(this, other)
}

public operator fun Cuboid6.times(vec : Vector3) : Cuboid6 {
    return Cuboid6Extensions.times(this, vec)
}

public operator fun Cuboid6.times(pos : BlockPos) : Cuboid6 {
    return Cuboid6Extensions.times(this, pos)
}

public operator fun Cuboid6.div(value : Int) : Cuboid6 {
    return Cuboid6Extensions.div(this, value)
}

public operator fun Cuboid6.div(value : Float) : Cuboid6 {
    return Cuboid6Extensions.div(this, value)
}

public operator fun Cuboid6.div(value : Double) : Cuboid6 {
    return Cuboid6Extensions.div(this, value)
}

public operator fun Cuboid6.div(other : Cuboid6) : Cuboid6 {
    return Cuboid6Extensions.div(this, other)
}

public operator fun Cuboid6.div(vec : Vector3) : Cuboid6 {
    return Cuboid6Extensions.div(this, vec)
}

public operator fun Cuboid6.div(pos : BlockPos) : Cuboid6 {
    return Cuboid6Extensions.div(this, pos)
}

public operator fun Cuboid6.rem(value : Int) : Cuboid6 {
    return Cuboid6Extensions.rem(this, value)
}

public operator fun Cuboid6.rem(value : Float) : Cuboid6 {
    return Cuboid6Extensions.rem(this, value)
}

public operator fun Cuboid6.rem(value : Double) : Cuboid6 {
    return Cuboid6Extensions.rem(this, value)
}

public operator fun Cuboid6.rem(other : Cuboid6) : Cuboid6 {
    return Cuboid6Extensions.rem(this, other)
}

public operator fun Cuboid6.rem(vec : Vector3) : Cuboid6 {
    return Cuboid6Extensions.rem(this, vec)
}

public operator fun Cuboid6.rem(pos : BlockPos) : Cuboid6 {
    return Cuboid6Extensions.rem(this, pos)
}

public fun Cuboid6.serialize() : JsonNode {
    return Cuboid6Extensions.serialize(this)
}

public fun Cuboid6.deserialize(node : JsonNode) {
    Cuboid6Extensions.deserialize(this, node)
}

/**
 * Get a random chunk position
 * @param max The maximum value
 * @return The random chunk position
 */
public fun Random.nextChunkPos(max : Int) : ChunkPos {
    // java.util.Random and RandomSource are distinct types, so each gets its own set of overloads
    // that reach the same helpers.
    return RandomExtensions.nextChunkPos(this, max)
}

/**
 * Get a random block position
 * @param max The maximum value
 * @return The random block position
 */
public fun Random.nextBlockPos(max : Int) : BlockPos {
    return RandomExtensions.nextBlockPos(this, max)
}

/**
 * Get a vector with components all positive and randomly generated
 * @return The random vector
 */
public fun Random.nextAbsVector() : Vector3 {
    return RandomExtensions.nextAbsVector(this)
}

/**
 * Get a vector with randomly generated components
 * @param max The maximum value
 * @return The random vector
 */
public fun Random.nextVector(max : Int) : Vector3 {
    return RandomExtensions.nextVector(this, max)
}

/**
 * Get a vector with components randomly generated
 * Components are gaussian-distributed
 * @return The random vector
 */
public fun Random.nextGaussianVector() : Vector3 {
    return RandomExtensions.nextGaussianVector(this)
}

/**
 * Get a random chunk position
 * @param max The maximum value
 * @return The random chunk position
 */
public fun RandomSource.nextChunkPos(max : Int) : ChunkPos {
    return RandomExtensions.nextChunkPos(this, max)
}

/**
 * Get a random block position
 * @param max The maximum value
 * @return The random block position
 */
public fun RandomSource.nextBlockPos(max : Int) : BlockPos {
    return RandomExtensions.nextBlockPos(this, max)
}

/**
 * Get a vector with components all positive and randomly generated
 * @return The random vector
 */
public fun RandomSource.nextAbsVector() : Vector3 {
    return RandomExtensions.nextAbsVector(this)
}

/**
 * Get a vector with randomly generated components
 * @param max The maximum value
 * @return The random vector
 */
public fun RandomSource.nextVector(max : Int) : Vector3 {
    return RandomExtensions.nextVector(this, max)
}

/**
 * Get a vector with components randomly generated
 * Components are gaussian-distributed
 * @return The random vector
 */
public fun RandomSource.nextGaussianVector() : Vector3 {
    return RandomExtensions.nextGaussianVector(this)
}

/**
 * Convert an IntRange to a LongRange
 * @return The converted LongRange
 */
public fun IntRange.toLongRange() : LongRange {
    return RangeExtensions.toLongRange(this)
}

/**
 * Convert an IntRange to an UIntRange
 * @return The converted UIntRange
 */
public fun IntRange.toUIntRange() : UIntRange {
    // UIntRange holds no negative values, so a range with a negative bound cannot convert without
    // its values changing.
    return RangeExtensions.toUIntRange(this)
}

/**
 * Convert an IntRange to an ULongRange
 * @return The converted ULongRange
 */
public fun IntRange.toULongRange() : ULongRange {
    // A negative bound has no ULong value.
    return RangeExtensions.toULongRange(this)
}

/**
 * Convert a LongRange to an IntRange
 * @return The converted IntRange
 */
public fun LongRange.toIntRange() : IntRange {
    // Long bounds outside Int's range cannot be kept in an IntRange.
    return RangeExtensions.toIntRange(this)
}

/**
 * Convert a LongRange to an UIntRange
 * @return The converted UIntRange
 */
public fun LongRange.toUIntRange() : UIntRange {
    // Negative bounds, and bounds above UInt.MAX_VALUE (4294967295), do not fit a UIntRange.
    return RangeExtensions.toUIntRange(this)
}

/**
 * Convert a LongRange to an ULongRange
 * @return The converted ULongRange
 */
public fun LongRange.toULongRange() : ULongRange {
    // A negative bound has no ULong value.
    return RangeExtensions.toULongRange(this)
}

/**
 * Convert an UIntRange to an IntRange
 * @return The converted IntRange
 */
public fun UIntRange.toIntRange() : IntRange {
    // UInt bounds above Int.MAX_VALUE (2147483647) cannot be kept in an IntRange.
    return RangeExtensions.toIntRange(this)
}

/**
 * Convert an UIntRange to an LongRange
 * @return The converted LongRange
 */
public fun UIntRange.toLongRange() : LongRange {
    return RangeExtensions.toLongRange(this)
}

/**
 * Convert an UIntRange to an ULongRange
 * @return The converted ULongRange
 */
public fun UIntRange.toULongRange() : ULongRange {
    return RangeExtensions.toULongRange(this)
}

/**
 * Convert an ULongRange to an IntRange
 * @return The converted IntRange
 */
public fun ULongRange.toIntRange() : IntRange {
    // ULong bounds above Int.MAX_VALUE (2147483647) cannot be kept in an IntRange.
    return RangeExtensions.toIntRange(this)
}

/**
 * Convert an ULongRange to a LongRange
 * @return The converted LongRange
 */
public fun ULongRange.toLongRange() : LongRange {
    // ULong bounds above Long.MAX_VALUE cannot be kept in a LongRange.
    return RangeExtensions.toLongRange(this)
}

/**
 * Convert an ULongRange to a UIntRange
 * @return The converted UIntRange
 */
public fun ULongRange.toUIntRange() : UIntRange {
    // ULong bounds above UInt.MAX_VALUE (4294967295) cannot be kept in a UIntRange.
    return RangeExtensions.toUIntRange(this)
}

/**
 * Add a value to an IntRange
 *
 * @param value The right operand
 * @return The modified range
 */
public operator fun IntRange.plus(value : Int) : IntRange {
    // Kotlin's standard library already offers Iterable.plus on IntRange, returning List<Int>.
    // This extension wins only where it is in scope or imported; without the import, range + 1
    // compiles to a list with 1 appended instead of an IntRange.
    return RangeExtensions.plus(this, value)
}

/**
 * Add IntRange, which serves as an offset for the left operand
 *
 * @receiver The left operand
 * @param other The offset, which will be added to the left operand
 * @return The range obtained by adding other to this range
 */
public operator fun IntRange.plus(other : IntRange) : IntRange {
    // Without this import, the standard library's Iterable.plus(Iterable) would apply and join
    // both ranges into a List<Int>.
    return RangeExtensions.plus(this, other)
}

/**
 * @see [IntRange.plus]
 *
 * @receiver The left operand
 * @param array The offset, which will be added to the left operand
 * @return The range obtained by adding array to this range
 */
public operator fun IntRange.plus(array : IntArray) : IntRange {
    return RangeExtensions.plus(this, array)
}

/**
 * Subtract a value from an IntRange
 *
 * @param value The right operand
 * @return The modified range
 */
public operator fun IntRange.minus(value: Int) : IntRange {
    // As with plus, without this import the standard library's Iterable.minus applies instead and
    // returns a List<Int> with the element removed, not an IntRange.
    return RangeExtensions.minus(this, value)
}

/**
 * Subtract IntRange, which serves as an offset for the left operand
 *
 * @receiver The left operand
 * @param other The offset, which will be subtracted from the left operand
 * @return The range obtained by subtracting other from this range
 */
public operator fun IntRange.minus(other : IntRange) : IntRange {
    // Without this import, the standard library's Iterable.minus(Iterable) would apply and return
    // a List<Int>.
    return RangeExtensions.minus(this, other)
}

/**
 * @see [IntRange.minus]
 *
 * @receiver The left operand
 * @param array The offset, which will be subtracted from the left operand
 * @return The range obtained by subtracting array from this range
 */
public operator fun IntRange.minus(array : IntArray) : IntRange {
    return RangeExtensions.minus(this, array)
}

/**
 * Multiply an IntRange by a value
 *
 * @param value The right operand
 * @return The modified range
 */
public operator fun IntRange.times(value : Int) : IntRange {
    return RangeExtensions.times(this, value)
}

/**
 * Multiply two IntRanges componentwise and return the result
 *
 * @receiver The left operand
 * @param other The right operand
 * @return The product of the two IntRanges
 */
public operator fun IntRange.times(other : IntRange) : IntRange {
    return RangeExtensions.times(this, other)
}

/**
 * Multiply one IntRange with one IntArray componentwise, and return the result
 *
 * @receiver The left operand
 * @param array The right operand
 * @return The product of the two
 */
public operator fun IntRange.times(array : IntArray) : IntRange {
    return RangeExtensions.times(this, array)
}

/**
 * Divide an IntRange by a value
 *
 * @param value The right operand
 * @return The modified range
 */
public operator fun IntRange.div(value : Int) : IntRange {
    return RangeExtensions.div(this, value)
}

/**
 * Divide the first IntRange by the second componentwise
 *
 * @receiver The left operand
 * @param other The right operand
 * @return The quotient of the two
 */
public operator fun IntRange.div(other : IntRange) : IntRange {
    return RangeExtensions.div(this, other)
}

/**
 * Divide one IntRange by one IntArray componentwise, and return the result
 *
 * @receiver The left operand
 * @param array The right operand
 * @return The quotient of the two
 */
public operator fun IntRange.div(array : IntArray) : IntRange {
    return RangeExtensions.div(this, array)
}

/**
 * Obtain the remainder of an IntRange divided by a value
 *
 * @param value The right operand
 * @return The modified range
 */
public operator fun IntRange.rem(value: Int) : IntRange {
    return RangeExtensions.rem(this, value)
}

/**
 * Obtain the remainder of two IntRanges in division
 *
 * @receiver The left operand
 * @param other The right operand
 * @return The remainder of this range divided by the other range
 */
public operator fun IntRange.rem(other : IntRange) : IntRange {
    return RangeExtensions.rem(this, other)
}

/**
 * Obtain the remainder of an IntRange divided by an IntArray
 *
 * @receiver The left operand
 * @param array The right operand
 * @return The remainder of this range divided by an IntArray componentwise
 */
public operator fun IntRange.rem(array : IntArray) : IntRange {
    return RangeExtensions.rem(this, array)
}


public fun UV.serialize() : JsonNode {
    return UVExtensions.serialize(this)
}

public fun UV.deserialize(node : JsonNode) {
    UVExtensions.deserialize(this, node)
}

/**
 * Lets a..b between two Vector3 values build a Cuboid6 instead of a range.
 */
public operator fun Vector3.rangeTo(other : Vector3) : Cuboid6 {
    return Vector3Extensions.rangeTo(this, other)
}

/**
 * With v[i] = d syntax, Kotlin discards the returned Vector3. Call set directly to chain on the
 * result.
 */
public operator fun Vector3.set(index : UInt, value : Double) : Vector3 {
    return Vector3Extensions.set(this, index, value)
}

/**
 * The index is a UInt, so callers write v[0u]. A plain Int literal does not match this operator.
 */
public operator fun Vector3.get(index : UInt) : Double {
    return Vector3Extensions.get(this, index)
}

/**
 * The slice takes a UIntRange, written v[0u..2u].
 */
public operator fun Vector3.get(range : UIntRange) : DoubleArray {
    return Vector3Extensions.get(this, range)
}

/**
 * The % operator on Vector3 maps to rem. modulo has no operator symbol and is called by name, as v
 * modulo 2.0.
 */
public infix fun Vector3.modulo(value : Double) : Vector3 {
    return Vector3Extensions.modulo(this, value)
}

/**
 * This modulo overload is not infix, because infix functions take exactly one parameter.
 */
public fun Vector3.modulo(x : Double, y : Double, z : Double) : Vector3 {
    return Vector3Extensions.modulo(this, x, y, z)
}

public infix fun Vector3.modulo(other : Vector3) : Vector3 {
    return Vector3Extensions.modulo(this, other)
}

/**
 * Overloads are chosen by literal type, as for Cuboid6. Since only plus is declared, v += 1
 * rebinds v, which must therefore be a var.
 */
public operator fun Vector3.plus(value : Int) : Vector3 {
    return Vector3Extensions.plus(this, value)
}

public operator fun Vector3.plus(value : Float) : Vector3 {
    return Vector3Extensions.plus(this, value)
}

public operator fun Vector3.plus(value : Double) : Vector3 {
    return Vector3Extensions.plus(this, value)
}

public operator fun Vector3.plus(other : Vector3) : Vector3 {
    return Vector3Extensions.plus(this, other)
}

public operator fun Vector3.plus(array : IntArray) : Vector3 {
    return Vector3Extensions.plus(this, array)
}

public operator fun Vector3.plus(array : FloatArray) : Vector3 {
    return Vector3Extensions.plus(this, array)
}

public operator fun Vector3.plus(array : DoubleArray) : Vector3 {
    return Vector3Extensions.plus(this, array)
}

/**
 * Takes Vec3i, so a BlockPos, which extends Vec3i, also matches these Vector3 overloads.
 */
public operator fun Vector3.plus(vec : Vec3i) : Vector3 {
    return Vector3Extensions.plus(this, vec)
}

public operator fun Vector3.minus(value : Int) : Vector3 {
    return Vector3Extensions.minus(this, value)
}

public operator fun Vector3.minus(value : Float) : Vector3 {
    return Vector3Extensions.minus(this, value)
}

public operator fun Vector3.minus(value : Double) : Vector3 {
    return Vector3Extensions.minus(this, value)
}

public operator fun Vector3.minus(other : Vector3) : Vector3 {
    return Vector3Extensions.minus(this, other)
}

public operator fun Vector3.minus(array : IntArray) : Vector3 {
    return Vector3Extensions.minus(this, array)
}

public operator fun Vector3.minus(array : FloatArray) : Vector3 {
    return Vector3Extensions.minus(this, array)
}

public operator fun Vector3.minus(array : DoubleArray) : Vector3 {
    return Vector3Extensions.minus(this, array)
}

public operator fun Vector3.minus(vec : Vec3i) : Vector3 {
    return Vector3Extensions.minus(this, vec)
}

public operator fun Vector3.times(value : Int) : Vector3 {
    return Vector3Extensions.times(this, value)
}

public operator fun Vector3.times(value : Float) : Vector3 {
    return Vector3Extensions.times(this, value)
}

public operator fun Vector3.times(value : Double) : Vector3 {
    return Vector3Extensions.times(this, value)
}

public operator fun Vector3.times(other : Vector3) : Vector3 {
    return Vector3Extensions.times(this, other)
}

public operator fun Vector3.times(array : IntArray) : Vector3 {
    return Vector3Extensions.times(this, array)
}

public operator fun Vector3.times(array : FloatArray) : Vector3 {
    return Vector3Extensions.times(this, array)
}

public operator fun Vector3.times(array : DoubleArray) : Vector3 {
    return Vector3Extensions.times(this, array)
}

public operator fun Vector3.times(vec : Vec3i) : Vector3 {
    return Vector3Extensions.times(this, vec)
}

public operator fun Vector3.div(value : Int) : Vector3 {
    return Vector3Extensions.div(this, value)
}

public operator fun Vector3.div(value : Float) : Vector3 {
    return Vector3Extensions.div(this, value)
}

public operator fun Vector3.div(value : Double) : Vector3 {
    return Vector3Extensions.div(this, value)
}

public operator fun Vector3.div(other : Vector3) : Vector3 {
    return Vector3Extensions.div(this, other)
}

public operator fun Vector3.div(array : IntArray) : Vector3 {
    return Vector3Extensions.div(this, array)
}

public operator fun Vector3.div(array : FloatArray) : Vector3 {
    return Vector3Extensions.div(this, array)
}

public operator fun Vector3.div(array : DoubleArray) : Vector3 {
    return Vector3Extensions.div(this, array)
}

public operator fun Vector3.div(vec : Vec3i) : Vector3 {
    return Vector3Extensions.div(this, vec)
}

public operator fun Vector3.rem(value : Int) : Vector3 {
    return Vector3Extensions.rem(this, value)
}

public operator fun Vector3.rem(value : Float) : Vector3 {
    return Vector3Extensions.rem(this, value)
}

public operator fun Vector3.rem(value : Double) : Vector3 {
    return Vector3Extensions.rem(this, value)
}

public operator fun Vector3.rem(other : Vector3) : Vector3 {
    return Vector3Extensions.rem(this, other)
}

public operator fun Vector3.rem(array : IntArray) : Vector3 {
    return Vector3Extensions.rem(this, array)
}

public operator fun Vector3.rem(array : FloatArray) : Vector3 {
    return Vector3Extensions.rem(this, array)
}

public operator fun Vector3.rem(array : DoubleArray) : Vector3 {
    return Vector3Extensions.rem(this, array)
}

public operator fun Vector3.rem(vec : Vec3i) : Vector3 {
    return Vector3Extensions.rem(this, vec)
}

/**
 * Enables -v. The unaryPlus below enables +v.
 */
public operator fun Vector3.unaryMinus() : Vector3 {
    return Vector3Extensions.unaryMinus(this)
}

public operator fun Vector3.unaryPlus() : Vector3 {
    return Vector3Extensions.unaryPlus(this)
}

public infix fun Vector3.x(other : Vector3) : Vector3 {
    return Vector3Extensions.x(this, other)
}

public infix fun Vector3.o(other : Vector3) : Double {
    return Vector3Extensions.o(this, other)
}

/**
 * Returns ArrayNode rather than JsonNode, so callers can append to it without a cast. deserialize
 * still accepts any JsonNode.
 */
public fun Vector3.serialize() : ArrayNode {
    return Vector3Extensions.serialize(this)
}

public fun Vector3.deserialize(node : JsonNode) {
    Vector3Extensions.deserialize(this, node)
}
