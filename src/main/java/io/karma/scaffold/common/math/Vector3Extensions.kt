@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package io.karma.scaffold.common.math

import codechicken.lib.vec.Cuboid6
import codechicken.lib.vec.Vector3
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import io.karma.scaffold.common.util.JsonUtils
import net.minecraft.core.Vec3i

/**
 * Builds a Cuboid6 from `a..b`, with the receiver as the first corner and `other` as the second.
 * Lets a..b between two Vector3 values build a Cuboid6 instead of a range.
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.rangeTo(
    other: Vector3
): Cuboid6 = Cuboid6(this, other)

/**
 * Writes one component in place and returns the same instance. Only 0u, 1u and 2u are accepted (x,
 * y, z); any other index throws. UInt rules out negative indices.
 * With v[i] = d syntax, Kotlin discards the returned Vector3. Call set directly to chain on the
 * result.
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.set(
    index: UInt,
    value: Double
): Vector3 = when (index) {
    0u -> {
        x = value;
        this
    }
    1u -> {
        y = value;
        this
    }
    2u -> {
        z = value;
        this
    }
    else -> throw IndexOutOfBoundsException()
}

/**
 * Reads one component. Index 0u, 1u or 2u maps to x, y or z; anything else throws.
 * The index is a UInt, so callers write v[0u]. A plain Int literal does not match this operator.
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.get(
    index: UInt
): Double = when (index) {
    0u -> x
    1u -> y
    2u -> z
    else -> throw IndexOutOfBoundsException()
}

/**
 * The slice takes a UIntRange, written v[0u..2u].
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.get(
    range: UIntRange
): DoubleArray {
    // Both ends of the range are inclusive: 0u..1u gives [x, y] and 1u..2u gives [y, z]. An end
    // past 2 throws. An empty range such as 2u..1u gives an empty array.
    return toArrayD().sliceArray(range.start.toInt()..range.endInclusive.toInt())
}

/**
 * Changes the receiver in place, unlike the `%` operators below, which work on a copy. Double `%`
 * keeps the sign of the dividend, so -5.0 % 3.0 is -2.0, and a zero divisor yields NaN.
 * The % operator on Vector3 maps to rem. modulo has no operator symbol and is called by name, as v
 * modulo 2.0.
 */
inline infix fun Vector3.modulo(
    value: Double
): Vector3 {
    x %= value
    y %= value
    z %= value
    return this
}

/**
 * Changes the receiver in place, one divisor per axis. A zero divisor makes that component NaN.
 * This modulo overload is not infix, because infix functions take exactly one parameter.
 */
inline fun Vector3.modulo(
    x: Double,
    y: Double,
    z: Double
): Vector3 {
    this.x %= x
    this.y %= y
    this.z %= z
    return this
}

/**
 * Changes the receiver in place, dividing each axis by the matching component of `other`. `other`
 * itself is not modified.
 */
inline infix fun Vector3.modulo(
    other: Vector3
): Vector3 {
    x %= other.x
    y %= other.y
    z %= other.z
    return this
}

/**
 * Overloads are chosen by literal type, as for Cuboid6. Since only plus is declared, v += 1
 * rebinds v, which must therefore be a var.
 */
// copy + int
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.plus(
    value: Int
): Vector3 = copy().add(value.toDouble())
// copy + float
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.plus(
    value: Float
): Vector3 = copy().add(value.toDouble())
// copy + double
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.plus(
    value: Double
): Vector3 = copy().add(value)
// copy + vector3
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.plus(
    other: Vector3
): Vector3 = copy().add(other)
// copy + int[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.plus(
    array: IntArray
): Vector3 = copy().add(array[0].toDouble(), array[1].toDouble(), array[2].toDouble())
// copy + float[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.plus(
    array: FloatArray
): Vector3 = copy().add(array[0].toDouble(), array[1].toDouble(), array[2].toDouble())
// copy + double[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.plus(
    array: DoubleArray
): Vector3 = copy().add(array[0], array[1], array[2])
/**
 * Takes Vec3i, so a BlockPos, which extends Vec3i, also matches these Vector3 overloads.
 */
// copy + Vec3i
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.plus(
    vec: Vec3i
): Vector3 = copy().add(vec.m_123341_().toDouble(), vec.m_123342_().toDouble(), vec.m_123343_().toDouble())

// copy - int
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.minus(
    value: Int
): Vector3 = copy().subtract(value.toDouble())
// copy - float
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.minus(
    value: Float
): Vector3 = copy().subtract(value.toDouble())
// copy - double
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.minus(
    value: Double
): Vector3 = copy().subtract(value)
// copy - vector3
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.minus(
    other: Vector3
): Vector3 = copy().subtract(other)
// copy - int[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.minus(
    array: IntArray
): Vector3 = copy().subtract(array[0].toDouble(), array[1].toDouble(), array[2].toDouble())
// copy - float[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.minus(
    array: FloatArray
): Vector3 = copy().subtract(array[0].toDouble(), array[1].toDouble(), array[2].toDouble())
// copy - double[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.minus(
    array: DoubleArray
): Vector3 = copy().subtract(array[0], array[1], array[2])
// copy - vec3i
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.minus(
    vec: Vec3i
): Vector3 = copy().subtract(vec.m_123341_().toDouble(), vec.m_123342_().toDouble(), vec.m_123343_().toDouble())

// copy × int
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.times(
    value: Int
): Vector3 = copy().multiply(value.toDouble())
// copy × float
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.times(
    value: Float
): Vector3 = copy().multiply(value.toDouble())
// copy × double
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.times(
    value: Double
): Vector3 = copy().multiply(value)
// copy × vector3
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.times(
    other: Vector3
): Vector3 = copy().multiply(other)
// copy × int[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.times(
    array: IntArray
): Vector3 = copy().multiply(array[0].toDouble(), array[1].toDouble(), array[2].toDouble())
// copy × float[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.times(
    array: FloatArray
): Vector3 = copy().multiply(array[0].toDouble(), array[1].toDouble(), array[2].toDouble())
// copy × double[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.times(
    array: DoubleArray
): Vector3 = copy().multiply(array[0], array[1], array[2])
// copy × Vec3i
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.times(
    vec: Vec3i
): Vector3 = copy().multiply(vec.m_123341_().toDouble(), vec.m_123342_().toDouble(), vec.m_123343_().toDouble())

// copy / int
@Suppress("NOTHING_TO_INLINE")
inline operator infix fun Vector3.div(
    value: Int
): Vector3 = copy().divide(value.toDouble())
// copy / float
@Suppress("NOTHING_TO_INLINE")
inline operator infix fun Vector3.div(
    value: Float
): Vector3 = copy().divide(value.toDouble())
// copy / double
@Suppress("NOTHING_TO_INLINE")
inline operator infix fun Vector3.div(
    value: Double
): Vector3 = copy().divide(value)
// copy / vector3
@Suppress("NOTHING_TO_INLINE")
inline operator infix fun Vector3.div(
    other: Vector3
): Vector3 = copy().divide(other)
// copy / int[3]
@Suppress("NOTHING_TO_INLINE")
inline operator infix fun Vector3.div(
    array: IntArray
): Vector3 = copy().divide(array[0].toDouble(), array[1].toDouble(), array[2].toDouble())
// copy / float[3]
@Suppress("NOTHING_TO_INLINE")
inline operator infix fun Vector3.div(
    array: FloatArray
): Vector3 = copy().divide(array[0].toDouble(), array[1].toDouble(), array[2].toDouble())
// copy / double[3]
@Suppress("NOTHING_TO_INLINE")
inline operator infix fun Vector3.div(
    array: DoubleArray
): Vector3 = copy().divide(array[0], array[1], array[2])
// copy / Vec3i
@Suppress("NOTHING_TO_INLINE")
inline operator infix fun Vector3.div(
    vec: Vec3i
): Vector3 = copy().divide(vec.m_123341_().toDouble(), vec.m_123342_().toDouble(), vec.m_123343_().toDouble())

// copy mod int
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.rem(
    value: Int
): Vector3 {
    // Works on a copy so the receiver is not changed.
    val thisModulo = copy()
    // An Int zero becomes 0.0, so the results are NaN rather than an ArithmeticException.
    val divisor = value.toDouble()
    thisModulo.x %= divisor
    thisModulo.y %= divisor
    thisModulo.z %= divisor
    return thisModulo
}
// copy mod float
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.rem(
    value: Float
): Vector3 {
    val thisModulo = copy()
    val divisor = value.toDouble()
    thisModulo.x %= divisor
    thisModulo.y %= divisor
    thisModulo.z %= divisor
    return thisModulo
}
// copy mod double
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.rem(
    value: Double
): Vector3 {
    val thisModulo = copy()
    thisModulo.x %= value
    thisModulo.y %= value
    thisModulo.z %= value
    return thisModulo
}
// copy mod vector3
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.rem(
    other: Vector3
): Vector3 {
    val thisModulo = copy()
    thisModulo.x %= other.x
    thisModulo.y %= other.y
    thisModulo.z %= other.z
    return thisModulo
}
// copy mod int[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.rem(
    array: IntArray
): Vector3 {
    val thisModulo = copy()
    // Destructuring needs at least three elements; fewer throws, and any extra elements are
    // ignored.
    val (x, y, z) = array.map { it.toDouble() }
    thisModulo.x %= x
    thisModulo.y %= y
    thisModulo.z %= z
    return thisModulo
}
// copy mod float[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.rem(
    array: FloatArray
): Vector3 {
    val thisModulo = copy()
    // Needs at least three elements; extras are ignored.
    val (x, y, z) = array.map { it.toDouble() }
    thisModulo.x %= x
    thisModulo.y %= y
    thisModulo.z %= z
    return thisModulo
}
// copy mod double[3]
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.rem(
    array: DoubleArray
): Vector3 {
    val thisModulo = copy()
    // Needs at least three elements; extras are ignored.
    val (x, y, z) = array.toTypedArray()
    thisModulo.x %= x
    thisModulo.y %= y
    thisModulo.z %= z
    return thisModulo
}
// copy mod Vec3i
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.rem(
    vec: Vec3i
): Vector3 {
    val thisModulo = copy()
    val (x, y, z) = arrayOf(vec.m_123341_().toDouble(), vec.m_123342_().toDouble(), vec.m_123343_().toDouble())
    thisModulo.x %= x
    thisModulo.y %= y
    thisModulo.z %= z
    return thisModulo
}

/**
 * Enables -v. The unaryPlus below enables +v.
 * Each component flips its sign: -(−2, 3, 0) gives (2, −3, −0.0).
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.unaryMinus() = Vector3(-x, -y, -z)

/**
 * copySign forces each component positive, giving the absolute value: +(−2, 3, −0.0) gives (2, 3,
 * 0.0).
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun Vector3.unaryPlus() = Vector3(Math.copySign(x, 1.0), Math.copySign(y, 1.0), Math.copySign(z, 1.0))

/**
 * Cross product on a copy, so the receiver is left unchanged.
 */
inline infix fun Vector3.x(
    other: Vector3
): Vector3 = copy().crossProduct(other)

/**
 * Dot product on a copy, so the receiver is left unchanged.
 */
inline infix fun Vector3.o(
    other: Vector3
): Double = copy().dotProduct(other)

/**
 * Writes [x, y, z]. deserialize reads the same order back.
 * Returns ArrayNode rather than JsonNode, so callers can append to it without a cast. deserialize
 * still accepts any JsonNode.
 */
fun Vector3.serialize(): ArrayNode {
    val node = JsonUtils.factory.arrayNode()
    node.add(x)
    node.add(y)
    node.add(z)
    return node
}

/**
 * Overwrites the receiver in place. The node must have indices 0 to 2, because a missing index
 * gives null and the call on it throws. Non-numeric values read as 0.0.
 */
fun Vector3.deserialize(
    node: JsonNode
) {
    x = node[0].asDouble()
    y = node[1].asDouble()
    z = node[2].asDouble()
}
