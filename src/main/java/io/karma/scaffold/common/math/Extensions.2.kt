package io.karma.scaffold.common.math

import codechicken.lib.colour.Colour
import codechicken.lib.vec.Vector3
import codechicken.lib.vec.uv.UV
import com.fasterxml.jackson.databind.JsonNode
import io.karma.scaffold.common.util.JsonUtils
import java.util.Random
import net.minecraft.core.BlockPos
import net.minecraft.util.RandomSource
import net.minecraft.world.level.ChunkPos

fun Colour.serialize(includeAlpha: Boolean = true): JsonNode {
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
 * The node needs at least three elements in r, g, b order, and a fourth for alpha when
 * includeAlpha is set. A missing index makes Jackson return null, and asInt then throws.
 */
fun Colour.deserialize(node: JsonNode, includeAlpha: Boolean = true) {
    r = node[0].asInt().toByte()
    g = node[1].asInt().toByte()
    b = node[2].asInt().toByte()
    if (includeAlpha) {
        a = node[3].asInt().toByte()
    }
}

inline fun Random.nextChunkPos(max: Int): ChunkPos {
    return ChunkPos(nextInt(max), nextInt(max))
}

inline fun Random.nextBlockPos(max: Int): BlockPos {
    return BlockPos(nextInt(max), nextInt(max), nextInt(max))
}

inline fun Random.nextAbsVector(): Vector3 {
    return Vector3(nextDouble(), nextDouble(), nextDouble())
}

/**
 * Each component is a whole part from nextInt plus a fraction in [0, 1), so it lies in [0, max).
 * With max 4, 2 + 0.37 gives 2.37. nextInt rejects max <= 0.
 */
inline fun Random.nextVector(max: Int): Vector3 {
    return Vector3(nextInt(max).toDouble(), nextInt(max).toDouble(), nextInt(max).toDouble()) +
            nextAbsVector()
}

inline fun Random.nextGaussianVector(): Vector3 {
    return Vector3(nextGaussian(), nextGaussian(), nextGaussian())
}

inline fun RandomSource.nextChunkPos(max: Int): ChunkPos {
    return ChunkPos(m_188503_(max), m_188503_(max))
}

inline fun RandomSource.nextBlockPos(max: Int): BlockPos {
    return BlockPos(m_188503_(max), m_188503_(max), m_188503_(max))
}

inline fun RandomSource.nextAbsVector(): Vector3 {
    return Vector3(m_188500_(), m_188500_(), m_188500_())
}

inline fun RandomSource.nextVector(max: Int): Vector3 {
    return Vector3(m_188503_(max).toDouble(), m_188503_(max).toDouble(), m_188503_(max).toDouble()) +
            nextAbsVector()
}

inline fun RandomSource.nextGaussianVector(): Vector3 {
    return Vector3(m_188583_(), m_188583_(), m_188583_())
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun IntRange.toLongRange(): LongRange {
    return first.toLong()..last.toLong()
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun IntRange.toUIntRange(): UIntRange {
    return first.toUInt()..last.toUInt()
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun IntRange.toULongRange(): ULongRange {
    return first.toULong()..last.toULong()
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun LongRange.toIntRange(): IntRange {
    return first.toInt()..last.toInt()
}

/**
 * Out-of-range endpoints wrap rather than clamp, so -1L becomes 4294967295u.
 */
@OptIn(ExperimentalUnsignedTypes::class)
inline fun LongRange.toUIntRange(): UIntRange {
    return first.toUInt()..last.toUInt()
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun LongRange.toULongRange(): ULongRange {
    return first.toULong()..last.toULong()
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun UIntRange.toIntRange(): IntRange {
    return first.toInt()..last.toInt()
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun UIntRange.toLongRange(): LongRange {
    return first.toLong()..last.toLong()
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun UIntRange.toULongRange(): ULongRange {
    return first.toULong()..last.toULong()
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun ULongRange.toIntRange(): IntRange {
    return first.toInt()..last.toInt()
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun ULongRange.toLongRange(): LongRange {
    return first.toLong()..last.toLong()
}

@OptIn(ExperimentalUnsignedTypes::class)
inline fun ULongRange.toUIntRange(): UIntRange {
    return first.toUInt()..last.toUInt()
}

inline operator fun IntRange.plus(value: Int): IntRange {
    return (first + value)..(last + value)
}

inline operator fun IntRange.plus(other: IntRange): IntRange {
    return (first + other.first)..(last + other.last)
}

/**
 * Only array[0] (added to first) and array[1] (added to last) are read, and a shorter array
 * throws.
 */
inline operator fun IntRange.plus(array: IntArray): IntRange {
    return (first + array[0])..(last + array[1])
}

inline operator fun IntRange.minus(value: Int): IntRange {
    return (first - value)..(last - value)
}

inline operator fun IntRange.minus(other: IntRange): IntRange {
    return (first - other.first)..(last - other.last)
}

inline operator fun IntRange.minus(array: IntArray): IntRange {
    return (first - array[0])..(last - array[1])
}

/**
 * Endpoints scale independently, so a negative value flips their order: (1..3) * -1 is -1..-3, an
 * empty range.
 */
inline operator fun IntRange.times(value: Int): IntRange {
    return (first * value)..(last * value)
}

inline operator fun IntRange.times(other: IntRange): IntRange {
    return (first * other.first)..(last * other.last)
}

inline operator fun IntRange.times(array: IntArray): IntRange {
    return (first * array[0])..(last * array[1])
}

/**
 * Integer division truncates toward zero, and a zero divisor throws ArithmeticException.
 */
inline operator fun IntRange.div(value: Int): IntRange {
    return (first / value)..(last / value)
}

inline operator fun IntRange.div(other: IntRange): IntRange {
    return (first / other.first)..(last / other.last)
}

inline operator fun IntRange.div(array: IntArray): IntRange {
    return (first / array[0])..(last / array[1])
}

/**
 * Each endpoint is reduced on its own, so the result can be empty: (3..5) % 4 gives 3..1.
 */
inline operator fun IntRange.rem(value: Int): IntRange {
    return (first % value)..(last % value)
}

inline operator fun IntRange.rem(other: IntRange): IntRange {
    return (first % other.first)..(last % other.last)
}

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
