/*
 * Starts the client once and checks what the Scaffold mod registers at startup: blocks, items, its
 * block entity type, block and item renderers, and the scaffold command. content keys each
 * registry entry by the string form of its m_135782_ key and keeps only the "scaffold:" ones. The
 * companion's blocks set is the expected block list, and ScaffoldModServerTest reuses it.
 */
package io.karma.scaffold.common.internal

import codechicken.lib.model.ModelRegistryHelper
import host.Launcher
import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.common.block.RenderIdProvidingBlock
import io.karma.scaffold.common.item.RenderIdProvidingItem
import io.karma.scaffold.common.util.DyeColor
import io.karma.scaffold.common.util.Scaffold
import net.minecraft.client.resources.model.BakedModel
import net.minecraft.client.resources.model.ModelResourceLocation
import net.minecraft.core.BlockPos
import net.minecraft.world.item.BlockItem
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

class ScaffoldModTest {
    companion object {
        /**
         * Two debug blocks plus one model debug block per DyeColor, named from each colour's
         * serializedName, for example scaffold:red_model_debug_block.
         */
        val blocks = setOf("scaffold:debug_block", "scaffold:connected_debug_block") +
            DyeColor.values().map { "scaffold:${it.serializedName}_model_debug_block" }

        fun <V> content(registry: IForgeRegistry<V>) =
            registry.getEntries().associate { it.key.m_135782_().toString() to it.value }.filterKeys { it.startsWith("scaffold:") }

        @BeforeAll
        @JvmStatic
        fun start() {
            Launcher.start(Dist.CLIENT)
        }
    }

    @Test
    fun startRegistersDebugContentRenderersAndCommands() {
        val blockMap = content(ForgeRegistries.BLOCKS)
        val itemMap = content(ForgeRegistries.ITEMS)
        assertEquals(blocks, blockMap.keys)
        // The items are a block item for each block plus the two standalone items.
        assertEquals(blocks + "scaffold:debugger" + "scaffold:model_debug_item", itemMap.keys)
        assertEquals(setOf("scaffold:debug_block"), content(ForgeRegistries.BLOCK_ENTITY_TYPES).keys)
        // @Attach: each block item holds its own block; the block entity type belongs to debug_block and makes its entity
        blockMap.forEach { (id, block) -> assertSame(block, (itemMap[id] as BlockItem).m_40614_()) }
        val debugBlock = blockMap["scaffold:debug_block"]!!.m_49966_()
        assertTrue(ScaffoldMod.debugBlockEntity.get().m_155262_(debugBlock))
        // For a coloured model debug block the test expects m_155262_ to be false.
        assertFalse(ScaffoldMod.debugBlockEntity.get().m_155262_(blockMap["scaffold:red_model_debug_block"]!!.m_49966_()))
        assertTrue(ScaffoldMod.debugBlockEntity.get().m_155264_(BlockPos(0, 0, 0), debugBlock) is DebugBlockEntity)

        // Baking into an empty map collects the models registered with ModelRegistryHelper, and
        // the loop below looks the item renderers up in it.
        val models = HashMap<ModelResourceLocation, BakedModel>().also(ModelRegistryHelper::bakeInto)
        assertEquals(blocks, blockMap.filterValues { it is RenderIdProvidingBlock }.keys)
        blockMap.values.forEach {
            val renderer = RenderingRegistry.getBlockRenderer((it as RenderIdProvidingBlock).getRenderId())
            // For every block, the renderer looked up by its render id is the same object that
            // findBlockRenderer returns for that block.
            assertSame(renderer, RenderingRegistry.findBlockRenderer(it))
        }
        val renderItems = itemMap.filterValues { it is RenderIdProvidingItem }
        assertEquals(setOf("scaffold:debugger", "scaffold:model_debug_item"), renderItems.keys)
        renderItems.forEach { (id, item) ->
            val renderer = RenderingRegistry.getItemRenderer((item as RenderIdProvidingItem).getRenderId())
            // Each render item's renderer is stored in the baked map under the item's registry key
            // with the "inventory" variant.
            assertSame(renderer, models[ModelResourceLocation(item.let { ForgeRegistries.ITEMS.getKey(it) }, "inventory")], id)
        }

        val debugging = Scaffold.enableCTDebugging
        // The command replies "-> 1" and flips enableCTDebugging, whatever its value was before.
        assertEquals("-> 1", Launcher.execute("/scaffold toggleCTDebugging"))
        assertNotEquals(debugging, Scaffold.enableCTDebugging)
    }
}
