/*
 * Builds a block item whose creative tab comes from the block, so B must be both a Block and a
 * TabProvidingBlock.
 */
package io.karma.scaffold.common.item

import io.karma.scaffold.common.block.TabProvidingBlock

import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

class DefaultBlockItem<B>(block: B) :
    SpicyBlockItem(block, Item.Properties().m_41491_(block.creativeTab)) where B : Block, B : TabProvidingBlock
