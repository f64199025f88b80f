@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package io.karma.scaffold.common.math

import codechicken.lib.colour.Colour
import codechicken.lib.vec.Vector3
import codechicken.lib.vec.uv.UV

import com.fasterxml.jackson.databind.JsonNode

import io.karma.scaffold.common.util.JsonUtils

import java.util.Random

import kotlin.ranges.IntRange
import kotlin.ranges.LongRange
import kotlin.ranges.UIntRange
import kotlin.ranges.ULongRange

import net.minecraft.core.BlockPos
import net.minecraft.util.RandomSource
import net.minecraft.world.level.ChunkPos

/**
 * Convert a color to a rgba or rgb node
 * @param includeAlpha Whether to include alpha in serialization
 * @return A node representing this color
 */
fun Colour.serialize(includeAlpha: Boolean = true): JsonNode {
    // Top-level functions here compile to static methods of an ExtensionsKt class for Java
    // callers. The default on includeAlpha applies only to Kotlin callers, because there is no
    // @JvmOverloads. Java must pass it explicitly.
    return JsonUtils.factory
        .arrayNode().apply {
            // Byte.toInt sign-extends, so a channel byte of 200 is written as -56. Deserialize
            // reads either -56 or 200 back to the same byte.
            add(r.toInt())
            add(g.toInt())
            add(b.toInt())
            if (includeAlpha) {
                add(a.toInt())
            }
        }
}

/**
 * Deserialize a rgba or rgb node into this color
 * @param node The node
 * @param includeAlpha Whether to include alpha in deserialization
 *
 * The node needs at least three elements in r, g, b order, and a fourth for alpha when
 * includeAlpha is set. A missing index makes Jackson return null, and asInt then throws.
 */
fun Colour.deserialize(node: JsonNode, includeAlpha: Boolean = true) {
    // Pass the same includeAlpha that was used when serializing, so the expected fields match the
    // node. Returns nothing, so the result is read into this existing instance.
    r = node[0].asInt().toByte()
    g = node[1].asInt().toByte()
    b = node[2].asInt().toByte()
    if (includeAlpha) {
        a = node[3].asInt().toByte()
    }
}

/**
 * Get a random chunk position
 * @param max The maximum value
 * @return The random chunk position
 */
inline fun Random.nextChunkPos(max: Int): ChunkPos {
    // java.util.Random and RandomSource are distinct types, so each gets its own set of overloads.
    return ChunkPos(nextInt(max), nextInt(max))
}

/**
 * Get a random block position
 * @param max The maximum value
 * @return The random block position
 */
inline fun Random.nextBlockPos(max: Int): BlockPos {
    return BlockPos(nextInt(max), nextInt(max), nextInt(max))
}

/**
 * Get a vector with components all positive and randomly generated
 * @return The random vector
 */
inline fun Random.nextAbsVector(): Vector3 {
    return Vector3(nextDouble(), nextDouble(), nextDouble())
}

/**
 * Get a vector with randomly generated components
 * @param max The maximum value
 * @return The random vector
 *
 * Each component is a whole part from nextInt plus a fraction in [0, 1), so it lies in [0, max).
 * With max 4, 2 + 0.37 gives 2.37. nextInt rejects max <= 0.
 */
inline fun Random.nextVector(max: Int): Vector3 {
    return Vector3(nextInt(max).toDouble(), nextInt(max).toDouble(), nextInt(max).toDouble()) +
            nextAbsVector()
}

/**
 * Get a vector with components randomly generated
 * Components are gaussian-distributed
 * @return The random vector
 */
inline fun Random.nextGaussianVector(): Vector3 {
    return Vector3(nextGaussian(), nextGaussian(), nextGaussian())
}

/**
 * Get a random chunk position
 * @param max The maximum value
 * @return The random chunk position
 */
inline fun RandomSource.nextChunkPos(max: Int): ChunkPos {
    return ChunkPos(m_188503_(max), m_188503_(max))
}

/**
 * Get a random block position
 * @param max The maximum value
 * @return The random block position
 */
inline fun RandomSource.nextBlockPos(max: Int): BlockPos {
    return BlockPos(m_188503_(max), m_188503_(max), m_188503_(max))
}

/**
 * Get a vector with components all positive and randomly generated
 * @return The random vector
 */
inline fun RandomSource.nextAbsVector(): Vector3 {
    return Vector3(m_188500_(), m_188500_(), m_188500_())
}

/**
 * Get a vector with randomly generated components
 * @param max The maximum value
 * @return The random vector
 */
inline fun RandomSource.nextVector(max: Int): Vector3 {
    return Vector3(m_188503_(max).toDouble(), m_188503_(max).toDouble(), m_188503_(max).toDouble()) +
            nextAbsVector()
}

/**
 * Get a vector with components randomly generated
 * Components are gaussian-distributed
 * @return The random vector
 */
inline fun RandomSource.nextGaussianVector(): Vector3 {
    return Vector3(m_188583_(), m_188583_(), m_188583_())
}

/**
 * Convert an IntRange to a LongRange
 * @return The converted LongRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun IntRange.toLongRange(): LongRange {
    return first.toLong()..last.toLong()
}

/**
 * Convert an IntRange to an UIntRange
 * @return The converted UIntRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun IntRange.toUIntRange(): UIntRange {
    // UIntRange holds no negative values, so a range with a negative bound cannot convert without
    // its values changing.
    return first.toUInt()..last.toUInt()
}

/**
 * Convert an IntRange to an ULongRange
 * @return The converted ULongRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun IntRange.toULongRange(): ULongRange {
    // A negative bound has no ULong value.
    return first.toULong()..last.toULong()
}

/**
 * Convert a LongRange to an IntRange
 * @return The converted IntRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun LongRange.toIntRange(): IntRange {
    // Long bounds outside Int's range cannot be kept in an IntRange.
    return first.toInt()..last.toInt()
}

/**
 * Convert a LongRange to an UIntRange
 * @return The converted UIntRange
 *
 * Out-of-range endpoints wrap rather than clamp, so -1L becomes 4294967295u.
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun LongRange.toUIntRange(): UIntRange {
    // Negative bounds, and bounds above UInt.MAX_VALUE (4294967295), do not fit a UIntRange.
    return first.toUInt()..last.toUInt()
}

/**
 * Convert a LongRange to an ULongRange
 * @return The converted ULongRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun LongRange.toULongRange(): ULongRange {
    // A negative bound has no ULong value.
    return first.toULong()..last.toULong()
}

/**
 * Convert an UIntRange to an IntRange
 * @return The converted IntRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun UIntRange.toIntRange(): IntRange {
    // UInt bounds above Int.MAX_VALUE (2147483647) cannot be kept in an IntRange.
    return first.toInt()..last.toInt()
}

/**
 * Convert an UIntRange to an LongRange
 * @return The converted LongRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun UIntRange.toLongRange(): LongRange {
    return first.toLong()..last.toLong()
}

/**
 * Convert an UIntRange to an ULongRange
 * @return The converted ULongRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun UIntRange.toULongRange(): ULongRange {
    return first.toULong()..last.toULong()
}

/**
 * Convert an ULongRange to an IntRange
 * @return The converted IntRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun ULongRange.toIntRange(): IntRange {
    // ULong bounds above Int.MAX_VALUE (2147483647) cannot be kept in an IntRange.
    return first.toInt()..last.toInt()
}

/**
 * Convert an ULongRange to a LongRange
 * @return The converted LongRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun ULongRange.toLongRange(): LongRange {
    // ULong bounds above Long.MAX_VALUE cannot be kept in a LongRange.
    return first.toLong()..last.toLong()
}

/**
 * Convert an ULongRange to a UIntRange
 * @return The converted UIntRange
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun ULongRange.toUIntRange(): UIntRange {
    // ULong bounds above UInt.MAX_VALUE (4294967295) cannot be kept in a UIntRange.
    return first.toUInt()..last.toUInt()
}

/**
 * Add a value to an IntRange
 *
 * @param value The right operand
 * @return The modified range
 */
inline operator fun IntRange.plus(value: Int): IntRange {
    // Kotlin's standard library already offers Iterable.plus on IntRange, returning List<Int>.
    // This extension wins only where it is in scope or imported; without the import, range + 1
    // compiles to a list with 1 appended instead of an IntRange.
    return (first + value)..(last + value)
}

/**
 * Add IntRange, which serves as an offset for the left operand
 *
 * @receiver The left operand
 * @param other The offset, which will be added to the left operand
 * @return The range obtained by adding other to this range
 */
inline operator fun IntRange.plus(other: IntRange): IntRange {
    // Without this import, the standard library's Iterable.plus(Iterable) would apply and join
    // both ranges into a List<Int>.
    return (first + other.first)..(last + other.last)
}

/**
 * @see [IntRange.plus]
 *
 * @receiver The left operand
 * @param array The offset, which will be added to the left operand
 * @return The range obtained by adding array to this range
 *
 * Only array[0] (added to first) and array[1] (added to last) are read, and a shorter array
 * throws.
 */
inline operator fun IntRange.plus(array: IntArray): IntRange {
    return (first + array[0])..(last + array[1])
}

/**
 * Subtract a value from an IntRange
 *
 * @param value The right operand
 * @return The modified range
 */
inline operator fun IntRange.minus(value: Int): IntRange {
    // As with plus, without this import the standard library's Iterable.minus applies instead and
    // returns a List<Int> with the element removed, not an IntRange.
    return (first - value)..(last - value)
}

/**
 * Subtract IntRange, which serves as an offset for the left operand
 *
 * @receiver The left operand
 * @param other The offset, which will be subtracted from the left operand
 * @return The range obtained by subtracting other from this range
 */
inline operator fun IntRange.minus(other: IntRange): IntRange {
    // Without this import, the standard library's Iterable.minus(Iterable) would apply and return
    // a List<Int>.
    return (first - other.first)..(last - other.last)
}

/**
 * @see [IntRange.minus]
 *
 * @receiver The left operand
 * @param array The offset, which will be subtracted from the left operand
 * @return The range obtained by subtracting array from this range
 */
inline operator fun IntRange.minus(array: IntArray): IntRange {
    return (first - array[0])..(last - array[1])
}

/**
 * Multiply an IntRange by a value
 *
 * @param value The right operand
 * @return The modified range
 *
 * Endpoints scale independently, so a negative value flips their order: (1..3) * -1 is -1..-3, an
 * empty range.
 */
inline operator fun IntRange.times(value: Int): IntRange {
    return (first * value)..(last * value)
}

/**
 * Multiply two IntRanges componentwise and return the result
 *
 * @receiver The left operand
 * @param other The right operand
 * @return The product of the two IntRanges
 */
inline operator fun IntRange.times(other: IntRange): IntRange {
    return (first * other.first)..(last * other.last)
}

/**
 * Multiply one IntRange with one IntArray componentwise, and return the result
 *
 * @receiver The left operand
 * @param array The right operand
 * @return The product of the two
 */
inline operator fun IntRange.times(array: IntArray): IntRange {
    return (first * array[0])..(last * array[1])
}

/**
 * Divide an IntRange by a value
 *
 * @param value The right operand
 * @return The modified range
 *
 * Integer division truncates toward zero, and a zero divisor throws ArithmeticException.
 */
inline operator fun IntRange.div(value: Int): IntRange {
    return (first / value)..(last / value)
}

/**
 * Divide the first IntRange by the second componentwise
 *
 * @receiver The left operand
 * @param other The right operand
 * @return The quotient of the two
 */
inline operator fun IntRange.div(other: IntRange): IntRange {
    return (first / other.first)..(last / other.last)
}

/**
 * Divide one IntRange by one IntArray componentwise, and return the result
 *
 * @receiver The left operand
 * @param array The right operand
 * @return The quotient of the two
 */
inline operator fun IntRange.div(array: IntArray): IntRange {
    return (first / array[0])..(last / array[1])
}

/**
 * Obtain the remainder of an IntRange divided by a value
 *
 * @param value The right operand
 * @return The modified range
 *
 * Each endpoint is reduced on its own, so the result can be empty: (3..5) % 4 gives 3..1.
 */
inline operator fun IntRange.rem(value: Int): IntRange {
    return (first % value)..(last % value)
}

/**
 * Obtain the remainder of two IntRanges in division
 *
 * @receiver The left operand
 * @param other The right operand
 * @return The remainder of this range divided by the other range
 */
inline operator fun IntRange.rem(other: IntRange): IntRange {
    return (first % other.first)..(last % other.last)
}

/**
 * Obtain the remainder of an IntRange divided by an IntArray
 *
 * @receiver The left operand
 * @param array The right operand
 * @return The remainder of this range divided by an IntArray componentwise
 */
inline operator fun IntRange.rem(array: IntArray): IntRange {
    return (first % array[0])..(last % array[1])
}

fun UV.serialize(): JsonNode {
    return JsonUtils.factory
        .arrayNode().apply {
            add(u)
            add(v)
        }
}

/**
 * Expects the [u, v] array written by serialize.
 */
fun UV.deserialize(node: JsonNode) {
    u = node[0].asDouble()
    v = node[1].asDouble()
}
