/*
 * Defines a debug block on SpicyConnectedBlock with two tags and an attached DefaultBlockItem. Its
 * properties come from one material preset, and its creative tab is assigned once in init.
 */
package io.karma.scaffold.common.internal

import io.karma.scaffold.common.block.SpicyConnectedBlock
import io.karma.scaffold.common.datagen.Tags
import io.karma.scaffold.common.item.DefaultBlockItem
import io.karma.scaffold.common.registry.Attach

import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.material.Material

@Tags("scaffold:debug_block", "scaffold:connected_debug_block")
@Attach(DefaultBlockItem::class)
class ConnectedDebugBlock : SpicyConnectedBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60966_()) {
    init {
        creativeTab = CreativeModeTab.f_40753_
    }

    /**
     * Gives the same English name for every locale.
     */
    override fun getTranslation(locale: String): String {
        return "Connected Debug Block"
    }
}
