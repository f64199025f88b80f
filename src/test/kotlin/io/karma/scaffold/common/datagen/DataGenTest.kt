/*
 * Runs the data generators of the mod container started once in start(), writing into JUnit temp
 * directories, and checks the JSON files against the live Forge registries. Launcher.gatherData
 * takes two flags. The runs below show the first flag producing the assets tree and the second the
 * data tree. The helpers json, names and strings turn files, registry entries and JSON arrays into
 * plain values for comparison. Every test shares the same container, so a test that changes it
 * puts it back.
 */
package io.karma.scaffold.common.datagen

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import host.Launcher
import io.karma.scaffold.common.util.Scaffold
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.exists
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.nameWithoutExtension
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.ModContainer
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class DataGenTest {
    companion object {
        lateinit var container: ModContainer

        @BeforeAll
        @JvmStatic
        fun start() {
            container = Launcher.start(Dist.CLIENT)
        }

        fun json(file: Path): JsonNode = ObjectMapper().readTree(file.toFile())
        /**
         * Maps each entry key through m_135782_, keeps those whose m_135827_ is "scaffold" and
         * returns their m_135815_ strings, which are the bare names used in the file paths below.
         */
        fun names(registry: IForgeRegistry<*>) =
            registry.getEntries().map { it.key.m_135782_() }.filter { it.m_135827_() == "scaffold" }.map { it.m_135815_() }
        /**
         * Reads each element of a JSON array as text, so a "values" array becomes a list of ids.
         */
        fun strings(node: JsonNode) = node.map { it.asText() }
    }

    @Test
    fun generatesLanguageStatesModelsLootRecipesAndTags(@TempDir out: Path) {
        Launcher.gatherData(container, out, true, true)
        val assets = out.resolve("assets/scaffold")
        val data = out.resolve("data/scaffold")
        val blocks = names(ForgeRegistries.BLOCKS)
        val items = names(ForgeRegistries.ITEMS)
        // Eighteen blocks: the two debug blocks plus the coloured model debug blocks listed in
        // ScaffoldModTest.blocks.
        assertEquals(18, blocks.size)

        val lang = json(assets.resolve("lang/en_us.json"))
        // The language file holds one key per block and only two item keys, so block items add no
        // keys of their own.
        assertEquals(blocks.map { "block.scaffold.$it" }.toSet() + "item.scaffold.debugger" + "item.scaffold.model_debug_item",
            lang.fieldNames().asSequence().toSet())
        assertEquals("Debug Block", lang["block.scaffold.debug_block"].asText())
        // The coloured variant still translates to the plain "Debug Model Block", with no colour
        // in the name.
        assertEquals("Debug Model Block", lang["block.scaffold.red_model_debug_block"].asText())
        assertEquals("Debugger", lang["item.scaffold.debugger"].asText())

        // Every block gets a single-variant blockstate keyed by the empty string, a block model
        // with the builtin/generated parent, and a loot table whose first entry is a dynamic drop
        // named <block>_drops.
        for (block in blocks) {
            assertEquals("scaffold:block/$block", json(assets.resolve("blockstates/$block.json"))["variants"][""]["model"].asText())
            assertEquals("minecraft:builtin/generated", json(assets.resolve("models/block/$block.json"))["parent"].asText())
            val entry = json(data.resolve("loot_tables/blocks/$block.json"))["pools"][0]["entries"][0]
            assertEquals("minecraft:dynamic" to "scaffold:${block}_drops", entry["type"].asText() to entry["name"].asText())
        }
        // Item models cover exactly the item ids, block items included, with no extra files.
        assertEquals(items.toSet(), assets.resolve("models/item").listDirectoryEntries().map { it.nameWithoutExtension }.toSet())

        val shaped = json(data.resolve("recipes/debug_block_from_dirt.json"))
        // The shaped recipe is a 3x3 grid of X, with X keyed to dirt.
        assertEquals(List(3) { "XXX" }, strings(shaped["pattern"]))
        assertEquals("minecraft:dirt", shaped["key"]["X"]["item"].asText())
        assertEquals("scaffold:debug_block", shaped["result"]["item"].asText())
        val shapeless = json(data.resolve("recipes/debug_block_from_diamond.json"))
        assertEquals("minecraft:diamond", shapeless["ingredients"][0]["item"].asText())
        // Exactly the two recipe files checked above are written.
        assertEquals(2, data.resolve("recipes").listDirectoryEntries().size)

        val both = listOf("scaffold:debug_block", "scaffold:connected_debug_block")
        assertEquals(both, strings(json(data.resolve("tags/blocks/debug_block.json"))["values"]))
        assertEquals(listOf("scaffold:debugger"), strings(json(data.resolve("tags/items/debugger.json"))["values"]))
        // Block tags reach the block items through the item tag provider.
        assertEquals(both, strings(json(data.resolve("tags/items/debug_block.json"))["values"]))
    }

    @Test
    fun onlyBlocksWithTagsAreTagged(@TempDir out: Path) {
        // Only the data side runs here. The debug_block tag lists both blocks,
        // connected_debug_block lists only itself, and no other block gets a tag file.
        Launcher.gatherData(container, out, false, true)
        val tags = out.resolve("data/scaffold/tags/blocks")
        assertEquals(setOf("debug_block", "connected_debug_block"), tags.listDirectoryEntries().map { it.nameWithoutExtension }.toSet())
        assertEquals(listOf("scaffold:connected_debug_block"), strings(json(tags.resolve("connected_debug_block.json"))["values"]))
    }

    @Test
    fun noSupportedLocalesNoLanguageFile(@TempDir out: Path) {
        val mod = container.mod
        // Replacing the mod object with a bare Any leaves the container with nothing that declares
        // locales. The finally block restores the mod object because every test shares this
        // container.
        container.setMod(Any())
        try {
            Launcher.gatherData(container, out, true, false)
        } finally {
            container.setMod(mod)
        }
        assertFalse(out.resolve("assets/scaffold/lang").exists())
        assertTrue(out.resolve("assets/scaffold/blockstates/debug_block.json").exists())
    }

    @Test
    fun clientAndServerRunsWriteTheirOwnPart(@TempDir out: Path) {
        var callbacks = 0
        // The factory returns a lambda that bumps the counter, and across both runs below it fires
        // once in total.
        Scaffold.current().addDataGenCallback { { callbacks++ } }
        val client = Files.createDirectory(out.resolve("client"))
        val server = Files.createDirectory(out.resolve("server"))
        Launcher.gatherData(container, client, true, false)
        Launcher.gatherData(container, server, false, true)
        // Each run writes only its own top-level directory.
        assertEquals(listOf("assets"), client.listDirectoryEntries().map { it.fileName.toString() })
        assertEquals(listOf("data"), server.listDirectoryEntries().map { it.fileName.toString() })
        assertEquals(1, callbacks)
    }
}
