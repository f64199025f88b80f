/*
 * Combines a vanilla BlockItem with the registry-entry contract, so a block's item form reports
 * ForgeRegistries.ITEMS as its registry. DefaultBlockItem builds on this and only supplies the
 * block and properties.
 */
package io.karma.scaffold.common.item

import io.karma.scaffold.common.registry.RegistryEntry

import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry

abstract class SpicyBlockItem(block: Block, properties: Properties) : BlockItem(block, properties),
    RegistryEntry<Item> {
    private val block: Block = block

    override val registry: IForgeRegistry<Item> = ForgeRegistries.ITEMS
}
