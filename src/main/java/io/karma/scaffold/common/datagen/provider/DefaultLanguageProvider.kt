/*
 * Fills one locale's language file from four sources in order: the mod's blocks, then its items,
 * then the scaffold's item groups, each only if it implements TranslationGenerator, and last the
 * scaffold's translationProviders, which carry their own keys. Every text comes from
 * getTranslation with the locale given at construction.
 */
package io.karma.scaffold.common.datagen.provider

import io.karma.scaffold.common.datagen.ExTranslationGenerator
import io.karma.scaffold.common.datagen.TranslationGenerator
import io.karma.scaffold.common.util.Scaffold
import net.minecraft.data.DataGenerator
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraftforge.common.data.LanguageProvider
import net.minecraftforge.registries.ForgeRegistries

class DefaultLanguageProvider internal constructor(
    private val scaffold: Scaffold,
    generator: DataGenerator,
    private val locale: String
) : LanguageProvider(generator, scaffold.modId, locale) {
    override fun addTranslations() {
        val modId = scaffold.modId
        val itemGroups = scaffold.itemGroups
        val translationGens = scaffold.translationProviders
        ForgeRegistries.BLOCKS.values.filter {
            ForgeRegistries.BLOCKS.getKey(it)!!.m_135827_() == modId
        }.filterIsInstance<TranslationGenerator>().forEach { block ->
            add(block as Block, block.getTranslation(locale))
        }
        ForgeRegistries.ITEMS.values.filter {
            ForgeRegistries.ITEMS.getKey(it)!!.m_135827_() == modId
        }.filterIsInstance<TranslationGenerator>().forEach { item ->
            add(item as Item, item.getTranslation(locale))
        }
        itemGroups.filterIsInstance<TranslationGenerator>().forEach { itemGroup ->
            add("itemGroup.${(itemGroup as CreativeModeTab).f_40763_}", itemGroup.getTranslation(locale))
        }
        translationGens.forEach { processor ->
            add(processor.translationKey, processor.getTranslation(locale))
        }
    }
}
