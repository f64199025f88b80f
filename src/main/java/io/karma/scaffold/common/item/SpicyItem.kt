/*
 * A base item that reports ForgeRegistries.ITEMS as its registry. It also takes part in
 * translation and tag generation through TranslationGenerator and TagProvider<Item>.
 */
package io.karma.scaffold.common.item

import io.karma.scaffold.common.datagen.TagProvider
import io.karma.scaffold.common.datagen.TranslationGenerator
import io.karma.scaffold.common.registry.RegistryEntry

import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry

abstract class SpicyItem(properties: Properties) : Item(properties), RegistryEntry<Item>,
    TranslationGenerator, TagProvider<Item> {
    override val registry: IForgeRegistry<Item> = ForgeRegistries.ITEMS

}
