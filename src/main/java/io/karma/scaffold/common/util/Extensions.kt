/*
 * Inline, stateless extension helpers for reversing and filtering maps, reading and joining
 * resource locations, formatting block state variants and throwable stack traces, and combining or
 * testing voxel shapes. The shape helpers build on one another: nor calls or and then not.
 */
@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package io.karma.scaffold.common.util

import codechicken.lib.vec.Vector3
import it.unimi.dsi.fastutil.ints.Int2ObjectMap
import it.unimi.dsi.fastutil.objects.Object2IntMap
import java.util.Locale
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.shapes.BooleanOp
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape

/**
 * The cast to R is unchecked, so a value of another type fails only where the caller uses it. A
 * missing key gives null.
 */
inline fun <K : Any, R> Map<K, Any>.getAs(key: K): R? = this[key] as R?

// The target map is created through its no-argument constructor
inline fun <reified M : MutableMap<V, K>, K, V> Map<K, V>.reverse(): M {
    val map = M::class.newInstanceV() as M
    // If two keys share a value, the later entry overwrites the earlier one, so {a=1, b=1} becomes
    // {1=b}.
    for (entry in entries) map.put(entry.value, entry.key)
    return map
}

inline fun <reified M : Object2IntMap<T>, T> Int2ObjectMap<out T>.reverseSpecialized(): M {
    val map = M::class.newInstanceV() as M
    var i = 0
    // The original int keys are dropped and values are numbered 0, 1, … in iteration order, so
    // {5=x, 9=y} becomes {x=0, y=1}.
    for (entry in entries) map.put(entry.value, i++)
    return map
}

inline fun <reified M : Int2ObjectMap<T>, T> Object2IntMap<out T>.reverseSpecialized(): M {
    val map = M::class.newInstanceV() as M
    var i = 0
    // The original int values are dropped and keys get indices 0, 1, … in iteration order.
    for (entry in entries) map.put(i++, entry.key)
    return map
}

inline fun <K, V> MutableMap<K, V>.removeIf(filter: (K, V) -> Boolean): Boolean {
    // Matching keys are collected first so the map is not changed while its entries are being
    // iterated.
    HashSet<K>().apply {
        for (entry in entries) if (filter(entry.key, entry.value)) add(entry.key)
    }.apply {
        forEach { this@removeIf.remove(it) }
        // True only when at least one entry matched and was removed.
        if (isNotEmpty()) return true
    }
    return false
}

// 0 = namespace, 1 = path, 2 = full location
inline operator fun ResourceLocation.get(index: Int): String = when (index) {
    0 -> m_135827_()
    1 -> m_135815_()
    2 -> "${m_135827_()}:${m_135815_()}"
    else -> throw IllegalArgumentException("Invalid location component indx")
}

inline operator fun ResourceLocation.plus(s: String) = ResourceLocation(m_135827_(), m_135815_() + s)

inline operator fun ResourceLocation.plus(other: ResourceLocation): ResourceLocation {
    // Throws unless both locations report the same first component.
    if (other.m_135827_() != m_135827_()) throw IllegalArgumentException("Cannot concatenate locations with different namespaces")
    return ResourceLocation(m_135827_(), m_135815_() + other.m_135815_())
}

inline fun BlockState.getVariantString(): String {
    return this.m_61147_()
        .joinToString(",") {
            // Locale.ROOT keeps the lowercasing the same whatever the default locale is.
            val name = it.m_61708_().lowercase(Locale.ROOT)
            val value = this.m_61143_(it).toString().lowercase(Locale.ROOT)
            "$name=$value"
        }
}

/**
 * The throwable's own text, then a blank line, then each stack frame on its own tab-indented line.
 */
inline val Throwable.detailedStacktrace: String
    get() = "$this\n" + "\n" + stackTrace.joinToString("") { "\t$it\n" }

inline fun Throwable.fancyPrintTo(consumer: (String) -> Unit) = consumer.invoke(detailedStacktrace)

inline infix fun VoxelShape.and(other: VoxelShape): VoxelShape = Shapes.m_83113_(this, other, BooleanOp.f_82689_)

inline infix fun VoxelShape.or(other: VoxelShape): VoxelShape = Shapes.m_83113_(this, other, BooleanOp.f_82695_)

inline infix fun VoxelShape.nor(other: VoxelShape): VoxelShape = (this or other).not()

inline fun VoxelShape.not(): VoxelShape = Shapes.m_83113_(Shapes.m_83144_(), this, BooleanOp.f_82685_)

inline fun VoxelShape.contains(pos: Vector3): Boolean {
    val hitboxes = m_83299_()
    // Returns at the first box that passes the check; a shape with no boxes gives false.
    for (aabb in hitboxes) if (aabb.m_82390_(pos.vec3())) return true
    return false
}
