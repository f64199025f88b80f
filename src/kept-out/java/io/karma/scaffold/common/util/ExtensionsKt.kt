/*
 * Extension helpers for Minecraft and Forge types, Kotlin functions and the Java standard library.
 * Blocks and items are written to JSON as text nodes holding their registry names, and items are
 * read back from those names. Block states are compared by building a variant string from one
 * state with getVariantString and checking it against the other with matchesVariant. Kotlin
 * function types and java.util.function interfaces are converted both ways and made callable with
 * call syntax. detailedStacktrace collects the output of fancyPrintTo into a string.
 */
package io.karma.scaffold.common.util

import codechicken.lib.vec.Vector3

import com.fasterxml.jackson.databind.JsonNode

import it.unimi.dsi.fastutil.ints.Int2ObjectMap
import it.unimi.dsi.fastutil.objects.Object2IntMap

import java.io.PrintWriter
import java.io.StringWriter
import java.util.EnumMap
import java.util.Locale
import java.util.function.BiConsumer
import java.util.function.BiFunction
import java.util.function.Consumer
import java.util.function.Function
import java.util.function.Predicate
import java.util.function.Supplier

import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.shapes.BooleanOp
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

///////////////////////////////////////////////////////////////////////////
// Block Extensions
///////////////////////////////////////////////////////////////////////////
fun Block.serialize(): JsonNode {
    // The registry key prints as its "namespace:path" form, which deserializeItem-style readers
    // parse back with ResourceLocation.
    val name = ForgeRegistries.BLOCKS.getKey(this).toString()
    return JsonUtils.factory.textNode(name)
}

///////////////////////////////////////////////////////////////////////////
// BlockState Extensions
///////////////////////////////////////////////////////////////////////////
inline fun BlockState.isSame(state: BlockState): Boolean {
    // The block is checked first because states of different blocks can share property names and
    // values, and the variant comparison alone would accept them.
    if (!this.`is`(state.block)) {
        return false
    }
    // Every pair of this state's variant must be found in the argument's properties, so states of
    // one block with equal values compare equal.
    return state.matchesVariant(this.getVariantString())
}

inline fun BlockState.getVariantString(): String {
    // Pairs follow the order of the property collection, e.g. "facing=north,lit=true"; a state
    // with no properties gives an empty string.
    return this.properties
        .joinToString(",") {
            val name = it.name.lowercase(Locale.ROOT)
            val value = this.getValue(it).toString().lowercase(Locale.ROOT)
            "$name=$value"
        }
}

// True when every comma-separated name=value pair of the variant matches a property of this state
inline fun BlockState.matchesVariant(variant: String): Boolean {
    val lcVariant = variant.lowercase(Locale.ROOT)
    // Pairs are split on "," then on "=", e.g. "facing=north,lit=true" gives two pairs, and all of
    // them must match; comparison ignores case.
    // An empty variant, as a state without properties gives, holds no pairs.
    val variantPairs = if (lcVariant.isEmpty()) {
        arrayOf()
    } else if (variant.contains(",")) {
        lcVariant.split(",")
            .map {
                it.split("=")
            }
            .toTypedArray()
    } else {
        arrayOf(lcVariant.split("="))
    }
    // Counts matched pairs; the inner break stops one pair from being counted twice.
    var matches = 0
    for (variantPair in variantPairs) {
        for (
        property in this.properties
        ) {
            // Property names are lowercased here so they compare with the already lowercased pair
            // names.
            if (property.name.lowercase(Locale.ROOT) != variantPair[0]) {
                continue
            }
            val value = this.getValue(property).toString().lowercase(Locale.ROOT)
            if (value == variantPair[1]) {
                matches++
                break
            }
        }
    }
    // E.g. "facing=north,lit=true" against a state with facing=north and lit=false counts 1 of 2
    // and returns false; an empty variant returns true with 0 of 0.
    return matches == variantPairs.size
}

inline fun BlockState.asStack(count: Int = 1): ItemStack {
    // The stack holds the block's item form.
    return ItemStack(this.block, count)
}

///////////////////////////////////////////////////////////////////////////
// Functional extensions
///////////////////////////////////////////////////////////////////////////
infix fun (() -> Unit).andThen(other: () -> Unit): () -> Unit = {
    this()
    other()
}
/**
 * Each overload runs this function first and then other, with the same arguments.
 */
infix fun <T> ((T) -> Unit).andThen(other: (T) -> Unit): (T) -> Unit = {
    this(it)
    other(it)
}
infix fun <T, U> ((T, U) -> Unit).andThen(other: (T, U) -> Unit): (T, U) -> Unit = { a, b ->
    this(a, b)
    other(a, b)
}
infix fun <T, U, V> ((T, U, V) -> Unit).andThen(other: (T, U, V) -> Unit): (T, U, V) -> Unit = { a, b, c ->
    this(a, b, c)
    other(a, b, c)
}

/**
 * These operators let Java functional interfaces be called as f(x) from Kotlin.
 */
inline operator fun <T> Predicate<T>.invoke(value: T): Boolean {
    return test(value)
}
inline operator fun <T> Consumer<T>.invoke(value: T) {
    accept(value)
}
inline operator fun <T, R> Function<T, R>.invoke(value: T): R {
    return apply(value)
}

inline operator fun <T, U, R> BiFunction<T, U, R>.invoke(t: T, u: U): R {
    return apply(t, u)
}

fun Runnable.kotlin(): () -> Unit = this::run
fun (() -> Unit).java(): Runnable = Runnable {
    this()
}
fun <T, R> Function<T, R>.kotlin(): (T) -> R = { apply(it) }
fun <T, R> ((T) -> R).java(): Function<T, R> = Function { this(it) }
fun <T, U, R> BiFunction<T, U, R>.kotlin(): (T, U) -> R = { a, b ->
    apply(a, b)
}
fun <T, U, R> ((T, U) -> R).java(): BiFunction<T, U, R> = BiFunction { a, b ->
    this(a, b)
}
fun <T> Predicate<T>.kotlin(): (T) -> Boolean = {
    test(it)
}
/**
 * The JvmName annotations keep these overloads apart on the JVM, where both lambda receivers of
 * each pair erase to the same Kotlin function interface.
 */
@JvmName("java_2")
fun <T> ((T) -> Boolean).java(): Predicate<T> = Predicate {
    this(it)
}
fun <T> Consumer<T>.kotlin(): (T) -> Unit = {
    accept(it)
}
@JvmName("java_3")
fun <T> ((T) -> Unit).java(): Consumer<T> = Consumer {
    this(it)
}
fun <T, U> BiConsumer<T, U>.kotlin(): (T, U) -> Unit = { a, b ->
    accept(a, b)
}
@JvmName("java_4")
fun <T, U> ((T, U) -> Unit).java(): BiConsumer<T, U> = BiConsumer { a, b ->
    this(a, b)
}
fun <T> Supplier<T>.kotlin(): () -> T = { get() }
@JvmName("java_5")
fun <T> (() -> T).java(): Supplier<T> = Supplier { this() }

/**
 * Builds one stack per map value, each with the given count, in enum key order; the ingredient
 * accepts any of them.
 */
fun <I : ItemLike, S : Enum<S>> EnumMap<S, RegistryObject<out I>>.asIngredient(count: Int = 1): Ingredient {
    val variants = map { ItemStack(it.value.get(), count) }
    return Ingredient.of(*variants.toTypedArray())
}

inline fun <I : ItemLike> I.asIngredient(count: Int = 1): Ingredient {
    return Ingredient.of(ItemStack(this.asItem(), count))
}

/**
 * Block.byItem gives air for an item that places no block, so such items yield air's default
 * state.
 */
inline fun Item.asDefaultState(): BlockState {
    return Block.byItem(this).defaultBlockState()
}

fun Item.serialize(): JsonNode {
    return JsonUtils.factory.textNode(ForgeRegistries.ITEMS.getKey(this).toString())
}

fun deserializeItem(node: JsonNode): Item {
    // The node's text is read as the "namespace:path" written by serialize, and the lookup happens
    // at once.
    return ForgeRegistries.ITEMS.getValue(ResourceLocation(node.asText()))!!
}

fun deserializeItemDelegate(node: JsonNode): () -> Item {
    val itemName = node.asText()
    // The lookup is deferred and repeated on each call, so the JSON can be read before the item
    // exists in the registry as long as the delegate is called later.
    return {
        ForgeRegistries.ITEMS.getValue(ResourceLocation(itemName))!!
    }
}

///////////////////////////////////////////////////////////////////////////
// ItemStack Extensions
///////////////////////////////////////////////////////////////////////////
fun ItemStack.asIngredient(): Ingredient {
    return Ingredient.of(this)
}

fun ItemStack.asDefaultState(): BlockState {
    return Block.byItem(this.item).defaultBlockState()
}

///////////////////////////////////////////////////////////////////////////
// KClass Extensions
///////////////////////////////////////////////////////////////////////////
inline fun <T : Any> KClass<T>.newInstanceV(vararg params: Any): T? {
    // Picks the first constructor with as many parameters as arguments whose declared classes
    // equal the arguments' classes exactly; a subclass argument does not match, and null is
    // returned when no constructor fits.
    return this.constructors.firstOrNull {
        if (it.parameters.size != params.size) {
            return@firstOrNull false
        }

        var ok = true
        for (param
        in it.parameters) {
            // Each argument's class has to be exactly the declared parameter class
            if (params[param.index]::class != param.type.classifier) {
                ok = false
                break
            }
        }

        ok
    }?.call(*params)
}

inline fun <T : Any> KClass<T>.getOrCreateInstance(): T? {
    // Kotlin object declarations return their single instance; otherwise createInstance needs a
    // constructor with no required parameters and throws IllegalArgumentException without one.
    return this.objectInstance ?: this.createInstance()
}

/**
 * Same lookup as getOrCreateInstance.
 */
inline fun <T : Any> KClass<T>.getInstance(): T? {
    return this.objectInstance ?: this.createInstance()
}

///////////////////////////////////////////////////////////////////////////
// Map Extensions
///////////////////////////////////////////////////////////////////////////
@Suppress("UNCHECKED_CAST")
fun <K, R> Map<K, Any>.getAs(key: K): R? {
    // The cast is unchecked because R is erased, so a wrong R only fails with ClassCastException
    // where the result is used as a concrete type.
    return this[key] as R?
}

inline fun <M : Map<V, K>, K, V> Map<K, V>.reverse(): M {
    // The result is cast to M without a check.
    return ReverseFormMappingFunction.reverseMap(this) as M
}

@Suppress("UNCHECKED_CAST")
inline fun <M : Object2IntMap<T>, T> Int2ObjectMap<out T>.reverseSpecialized(): M {
    return ReverseFormMappingFunction.reverseMap(this) as M
}

@Suppress("UNCHECKED_CAST")
inline fun <M : Int2ObjectMap<T>, T> Object2IntMap<out T>.reverseSpecialized(): M {
    return ReverseFormMappingFunction.reverseMap(this) as M
}

inline fun <K, V> MutableMap<K, V>.removeIf(filter: (K, V) -> Boolean): Boolean {
    var out = false
    // Entries are copied to a list first so removing keys does not change the entry set being
    // iterated; the result is true if at least one entry was removed.
    for (entry in entries.toList()) {
        val key = entry.key
        val value = entry.value
        if (!filter(key, value)) {
            continue
        }

        remove(key)
        out = true
    }

    return out
}

///////////////////////////////////////////////////////////////////////////
// ResourceLocation Extensions
///////////////////////////////////////////////////////////////////////////
inline operator fun ResourceLocation.get(index: Int): String {
    // Index 0 is the namespace and 1 the path, so for minecraft:stone [1] gives "stone"; any other
    // index throws.
    return when(index) {
        0 -> {
            this.namespace
        }
        1 -> {
            this.path
        }
        else -> {
            throw IndexOutOfBoundsException(index)
        }
    }
}

inline operator fun ResourceLocation.plus(other: String): ResourceLocation {
    // "$this" renders as "namespace:path", so minecraft:blocks + "stone" parses to
    // minecraft:blocks/stone.
    return ResourceLocation("$this/$other")
}

inline operator fun ResourceLocation.plus(other: ResourceLocation): ResourceLocation {
    // Only other's path is used; minecraft:a + mymod:b gives minecraft:a/b, dropping the second
    // namespace.
    return ResourceLocation(this.namespace, "${this.path}/${other.path}")
}

///////////////////////////////////////////////////////////////////////////
// Throwable Extensions
///////////////////////////////////////////////////////////////////////////
inline val Throwable.detailedStacktrace: String get() = run {
    // Each chunk from fancyPrintTo is written as its own line of the string.
    val out = StringWriter()
    val writer = PrintWriter(out)
    this.fancyPrintTo {
        writer.println(it)
    }
    out.toString()
}

fun Throwable.fancyPrintTo(consumer: (String) -> Unit) {
    // The 64-character rule of "=" marks the start and end of each section.
    consumer("=".repeat(64))
    consumer(this.javaClass.name)
    consumer(this.message ?: "<No Message>")
    // The first frame gets the "    at " prefix and later frames are joined with a newline, a tab
    // and " at ".
    consumer(this.stackTrace.joinToString("\n\t at ", "    at ") { "$it" })
    consumer("=".repeat(64))

    // Handle causes
    var c = this.cause
    // Causes are walked in a loop down to the root, printing each message and frames but not its
    // class name.
    while (c != null) {
        consumer("Caused By")
        consumer(c.message ?: "<No Message>")
        consumer(c.stackTrace.joinToString("\n\tat ", "    at ") { "$it" })
        consumer("=".repeat(64))
        c = c.cause
    }

    // Handle suppressed
    for (suppressed in this.suppressed) {
        // Suppressed throwables are printed by recursion, so their own causes and suppressed ones
        // appear as well.
        suppressed.fancyPrintTo(consumer)
        consumer("=".repeat(64))
    }
}

///////////////////////////////////////////////////////////////////////////
// VoxelShape Extensions
///////////////////////////////////////////////////////////////////////////
infix fun VoxelShape.and(other: VoxelShape): VoxelShape {
    return Shapes.join(this, other, BooleanOp.AND)
}

infix fun VoxelShape.or(other: VoxelShape): VoxelShape {
    return Shapes.join(this, other, BooleanOp.OR)
}

infix fun VoxelShape.nor(other: VoxelShape): VoxelShape {
    // Gives the part of the full block covered by neither shape.
    return (this or other).not()
}

// Complement within the full block
fun VoxelShape.not(): VoxelShape {
    // ONLY_FIRST keeps the full cube minus this shape, so any part of this shape outside the cube
    // has no effect on the result.
    return Shapes.join(Shapes.block(), this, BooleanOp.ONLY_FIRST)
}

fun VoxelShape.contains(pos: Vector3): Boolean {
    // The point is tested against each box of the shape, in the shape's own block-local
    // coordinates.
    return this.toAABBs().any { it.contains(pos.x, pos.y, pos.z) }
}
