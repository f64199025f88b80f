/*
 * Registers blocks and items with the registries of Scaffold.current(). Each factory is wrapped in
 * a lambda handed to the registry, so it is not invoked at the call. The enum variants register
 * one entry per constant and collect the returned RegistryObjects in an EnumMap keyed by that
 * constant.
 */
package io.karma.scaffold.common.registry

import io.karma.scaffold.common.util.Scaffold

import java.util.EnumMap
import java.util.Locale

import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraftforge.registries.RegistryObject

fun <B : Block> registerBlock(
    name: String, factory: () -> B
): RegistryObject<B> = Scaffold.current().blockRegistry.register(name) { factory.invoke() }

/**
 * Reified S lets the function read the enum's class for the EnumMap and its constants without a
 * Class argument; it is inline because reified types require it.
 */
inline fun <B : Block, reified S : Enum<S>> registerBlocks(
    name: String, noinline factory: (S) -> B
): EnumMap<S, RegistryObject<out B>> {
    val objects = EnumMap<S, RegistryObject<out B>>(S::class.java)

    for (subType: S in S::class.java.enumConstants) {
        // Names are "<constant>_<name>" in lowercase, for example constant RED with name "wool"
        // gives "red_wool". Locale.ROOT keeps the lowercasing independent of the system locale.
        objects[subType] = registerBlock("${subType.name.toLowerCase(Locale.ROOT)}_$name") {
            factory.invoke(
                subType
            )
        }
    }

    return objects
}

fun <I : Item> registerItem(
    name: String, factory: () -> I
): RegistryObject<I> = Scaffold.current().itemRegistry.register(name) { factory.invoke() }

inline fun <I : Item, reified S : Enum<S>> registerItems(
    name: String, noinline factory: (S) -> I
): EnumMap<S, RegistryObject<out I>> {
    val objects = EnumMap<S, RegistryObject<out I>>(S::class.java)

    for (subType: S in S::class.java.enumConstants) {
        // Same naming and keying as registerBlocks.
        objects[subType] = registerItem("${subType.name.toLowerCase(Locale.ROOT)}_$name") { factory.invoke(subType) }
    }

    return objects
}
