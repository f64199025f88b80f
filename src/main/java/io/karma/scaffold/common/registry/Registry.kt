/*
 * Registers blocks and items with the registries of Scaffold.current(), so a current Scaffold must
 * exist whenever any method runs. Each factory is wrapped in a lambda and handed to register, so
 * the registry builds the object later, not at the call. The @JvmStatic Supplier and Function
 * overloads only adapt Java types to the Kotlin lambda versions. The variant helpers loop over an
 * enum and register one entry per constant.
 */
package io.karma.scaffold.common.registry

import io.karma.scaffold.common.util.Scaffold
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraftforge.registries.RegistryObject
import java.util.EnumMap
import java.util.function.Function
import java.util.function.Supplier

object Registry {
    fun <B : Block> registerBlock(name: String, factory: () -> B): RegistryObject<B> =
        Scaffold.current().blockRegistry.register(name) { factory() }

    @JvmStatic
    fun <B : Block> registerBlock(name: String, factory: Supplier<B>): RegistryObject<B> =
        registerBlock(name) { factory.get() }

    // Registers one block per enum constant, named "<variant>_<name>".
    inline fun <B : Block, S : Enum<S>> registerBlocks(
        name: String,
        variantType: Class<S>,
        noinline factory: (S) -> B
    ): EnumMap<S, RegistryObject<out B>> {
        // The map is filled in enumConstants declaration order, and an enum with no constants
        // yields an empty map.
        val objects = EnumMap<S, RegistryObject<out B>>(variantType)
        for (subType in variantType.enumConstants) {
            val id = subType.name.lowercase()
            // For example, constant OAK with name "plank" registers "oak_plank". factory is
            // noinline because this lambda captures it.
            objects[subType] = registerBlock("${id}_$name") { factory(subType) }
        }
        return objects
    }

    /**
     * This reified overload takes the enum class from the type argument, so Kotlin callers can
     * omit variantType.
     */
    inline fun <B : Block, reified S : Enum<S>> registerBlocks(
        name: String,
        noinline factory: (S) -> B,
    ): EnumMap<S, RegistryObject<out B>> = registerBlocks(name, S::class.java, factory)

    @JvmStatic
    fun <B : Block, S : Enum<S>> registerBlocks(
        name: String,
        variantType: Class<S>,
        factory: Function<S, B>
    ): EnumMap<S, RegistryObject<out B>> = registerBlocks(name, variantType) { factory.apply(it) }

    fun <I : Item> registerItem(name: String, factory: () -> I): RegistryObject<I> =
        Scaffold.current().itemRegistry.register(name) { factory() }

    @JvmStatic
    fun <I : Item> registerItem(name: String, factory: Supplier<I>): RegistryObject<I> =
        registerItem(name) { factory.get() }

    // Registers one item per enum constant, named "<variant>_<name>".
    inline fun <I : Item, S : Enum<S>> registerItems(
        name: String,
        variantType: Class<S>,
        noinline factory: (S) -> I
    ): EnumMap<S, RegistryObject<out I>> {
        val objects = EnumMap<S, RegistryObject<out I>>(variantType)
        // Naming and ordering are the same as in registerBlocks, but each entry goes through
        // registerItem.
        for (subType in variantType.enumConstants) {
            val id = subType.name.lowercase()
            objects[subType] = registerItem("${id}_$name") { factory(subType) }
        }
        return objects
    }

    inline fun <I : Item, reified S : Enum<S>> registerItems(
        name: String,
        noinline factory: (S) -> I,
    ): EnumMap<S, RegistryObject<out I>> = registerItems(name, S::class.java, factory)

    @JvmStatic
    fun <I : Item, S : Enum<S>> registerItems(
        name: String,
        variantType: Class<S>,
        factory: Function<S, I>
    ): EnumMap<S, RegistryObject<out I>> = registerItems(name, variantType) { factory.apply(it) }
}
