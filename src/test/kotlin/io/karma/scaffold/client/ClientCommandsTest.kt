/*
 * Runs the scaffold client commands through the launcher as chat input and checks both the reply
 * and the effect of each one. clearModelCache must produce a fresh cached item model and exactly
 * one more full rebuild. toggleCTDebugging must switch the connected block's vertex colours
 * between plain white and the slice debug colours. toggleAtlasView must make the GUI blit the
 * block atlas only while the view is on. start must run first so the client exists. The toggles
 * run in a fixed order, because each check reads state the previous command left behind.
 */
package io.karma.scaffold.client

import codechicken.lib.render.block.BlockRenderingRegistry
import com.mojang.blaze3d.vertex.BufferBuilder
import com.mojang.blaze3d.vertex.PoseStack
import host.Launcher
import io.karma.scaffold.client.hooks.ScaffoldTextureAtlas
import io.karma.scaffold.client.render.block.connected.ConnectedBlockSlice
import io.karma.scaffold.client.render.model.ModelCache
import io.karma.scaffold.common.util.Scaffold
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiComponent
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.TextureAtlas
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.RandomSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.model.data.ModelData
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

class ClientCommandsTest {
    companion object {
        @BeforeAll
        @JvmStatic
        fun start() {
            Launcher.start(Dist.CLIENT)
        }

        /** Runs the command as typed in chat; returns the one chat line it sent. */
        private fun chat(line: String): String {
            val messages = Minecraft.m_91087_().f_91074_.messages
            // The message count is taken first so that drop returns only the lines this command
            // added; single() then fails if it added none or several.
            val before = messages.size
            // The launcher must answer "-> 1" for the command to count as run.
            assertEquals("-> 1", Launcher.execute(line))
            return messages.drop(before).single()
        }

        /** The colours of the connected debug block drawn alone. */
        private fun connectedColours(): Set<List<Int>> {
            val block = ForgeRegistries.BLOCKS.getValue(ResourceLocation("scaffold", "connected_debug_block"))!!
            // A fresh world that holds only this block at the origin, so no neighbour joins its
            // slices and the colours depend on the block alone.
            val world = Level().apply { setBlock(BlockPos.f_121853_, block.m_49966_(), 3) }
            val builder = BufferBuilder(256)
            BlockRenderingRegistry.renderBlock(block.m_49966_(), BlockPos.f_121853_, world, PoseStack(), builder,
                RandomSource.m_216327_(), ModelData.EMPTY, RenderType.m_110451_())
            // The vertices are reduced to their distinct RGBA colours, so the checks compare sets
            // and ignore how many faces share a colour.
            return builder.vertices.map { it.color.toList() }.toSet()
        }
    }

    @Test
    fun commandsDoTheirWorkAndTellTheNewState() {
        val client = Minecraft.m_91087_()
        val stack = ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation("scaffold", "debugger")))
        val cached = ModelCache.getOrCreateBakedItemModel(stack) { ArrayList() }
        // The same stack is fetched again after the clear; a different instance shows the cache
        // was emptied, and a count exactly one higher shows one rebuild was requested.
        val rebuilds = client.f_91060_.allChangedCount
        assertEquals("Cleared the model cache!", chat("/scaffold clearModelCache"))
        assertNotSame(cached, ModelCache.getOrCreateBakedItemModel(stack) { ArrayList() })
        assertEquals(rebuilds + 1, client.f_91060_.allChangedCount)

        val white = setOf(listOf(255, 255, 255, 255))
        assertEquals(white, connectedColours())
        assertEquals("Enabled connected texture debugging", chat("/scaffold toggleCTDebugging"))
        assertTrue(Scaffold.enableCTDebugging)
        // Each slice is tinted with its debug colour (RGBA).
        val debugColours = ConnectedBlockSlice.values().map { s -> (24 downTo 0 step 8).map { (s.debugColor shr it).toInt() and 255 } }
        assertEquals(debugColours.toSet(), connectedColours())
        assertEquals("Disabled connected texture debugging", chat("/scaffold toggleCTDebugging"))
        assertFalse(Scaffold.enableCTDebugging)
        assertEquals(white, connectedColours())

        // The overlay draws the block atlas at half its size (then scaled by 1.5) while visible.
        val atlas = client.getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS) as ScaffoldTextureAtlas
        assertTrue(atlas.width > 0 && atlas.height > 0)
        // Reset so the next check only sees a blit drawn after the overlay is enabled.
        GuiComponent.lastBlit = null
        assertEquals("Enabled atlas view", chat("/scaffold toggleAtlasView"))
        assertArrayEquals(intArrayOf(10, 10, atlas.width / 2, atlas.height / 2), GuiComponent.lastBlit)
        assertEquals("Disabled atlas view", chat("/scaffold toggleAtlasView"))
        GuiComponent.lastBlit = null
        // With the overlay off, another command that triggers drawing must not blit the atlas, so
        // lastBlit stays null.
        Launcher.execute("/scaffold clearModelCache")
        assertNull(GuiComponent.lastBlit)

        // An unknown subcommand returns a reply starting with "Error: " instead of throwing out of
        // execute.
        assertTrue(Launcher.execute("/scaffold bogus").startsWith("Error: "))
    }
}
