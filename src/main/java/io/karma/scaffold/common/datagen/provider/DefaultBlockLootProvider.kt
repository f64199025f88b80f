/*
 * Block loot table provider that registers one single-pool table for each block whose registry
 * namespace equals the mod id. The pool uses a constant 1.0f value and one DynamicLoot entry named
 * after the block with a _drops suffix. For example, modid:ore becomes modid:ore_drops.
 */
package io.karma.scaffold.common.datagen.provider

import codechicken.lib.datagen.LootTableProvider

import io.karma.scaffold.common.util.Scaffold

import net.minecraft.data.DataGenerator
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.storage.loot.LootPool
import net.minecraft.world.level.storage.loot.entries.DynamicLoot
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue
import net.minecraftforge.registries.ForgeRegistries

@Suppress("LeakingThis")
public class DefaultBlockLootProvider(private val scaffold: Scaffold, generator: DataGenerator) :
    LootTableProvider.BlockLootProvider(generator) {
    /**
     * The name is built from the mod id, for example modid_block_loot_tables.
     */
    override fun m_6055_(): String = "${scaffold.modId}_block_loot_tables"

    override fun registerTables() {
        // The !! throws if any registered block has no key, before the filter finishes.
        for (block in ForgeRegistries.BLOCKS.values.filter { ForgeRegistries.BLOCKS.getKey(it)!!.m_135827_() == scaffold.modId }) {
            val name = ForgeRegistries.BLOCKS.getKey(block) ?: continue
            register(
                block, LootPool.m_79043_()
                    .m_165133_(ConstantValue.m_165692_(1.0f))
                    .m_79076_(
                        DynamicLoot.m_79483_(
                            ResourceLocation(name.m_135827_(), name.m_135815_() + "_drops")
                        )
                    )
            )
        }
    }
}
