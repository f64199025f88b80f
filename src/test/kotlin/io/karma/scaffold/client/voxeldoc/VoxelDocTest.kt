/*
 * Tests VoxelDoc captures in a launched client. Chat commands and a key press start captures of
 * blocks, items and entities. Captures are exported to a file and imported back. The graph a
 * capture builds from recorded vertices must agree with its stats. VoxelDoc.capture is a single
 * global slot, so tests either clear it or read it right after making a capture. GraphingConsumer
 * is also driven directly to check how strip, fan, line and quad modes group vertices into
 * primitives, and what colour a vertex gets.
 */
package io.karma.scaffold.client.voxeldoc

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.VertexFormat
import io.karma.scaffold.client.voxeldoc.capture.CaptureType
import io.karma.scaffold.client.voxeldoc.graph.GraphingConsumer
import io.karma.scaffold.common.internal.DebugBlockEntity
import java.nio.file.Files
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.renderer.RenderType
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.material.Material
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.InputEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

class VoxelDocTest {
    companion object {
        @BeforeAll
        @JvmStatic
        fun start() {
            host.Launcher.start(Dist.CLIENT)
        }

        /**
         * Look up scaffold registry entries and throw a NullPointerException at once if a name is
         * unknown.
         */
        private fun block(name: String) = ForgeRegistries.BLOCKS.getValue(ResourceLocation("scaffold", name))!!
        private fun item(name: String) = ForgeRegistries.ITEMS.getValue(ResourceLocation("scaffold", name))!!
    }

    @Test
    fun captureThroughCommands() {
        // The launcher joined a world before this; the first capture after it stays.
        assertEquals("-> 1", host.Launcher.execute("/voxeldoc captureBlock scaffold:debug_block"))
        val block = VoxelDoc.capture!!
        assertEquals(CaptureType.CC_BLOCK, block.type)
        assertEquals("scaffold:debug_block", block.title)
        // One batch of six primitives with four vertices each gives the 24 vertices counted in
        // stats.
        val batch = block.graph.batches.single()
        assertEquals(6, batch.primitives.size)
        assertTrue(batch.primitives.all { it.vertices.size == 4 })
        assertEquals(listOf(24, 6, 1), with(block.stats) { listOf(vertexCount, primitiveCount, batchCount) })
        // The single batch size must be 24 times the value that the BLOCK format returns from
        // m_86020_.
        assertEquals(listOf(24 * DefaultVertexFormat.BLOCK.m_86020_()), block.stats.batchSizes.toList())
        assertTrue(block.stats.time in 1..1_000_000_000L)

        assertEquals("-> 1", host.Launcher.execute("/voxeldoc captureItem scaffold:debug_block"))
        val item = VoxelDoc.capture!!
        assertEquals(CaptureType.CC_ITEM, item.type)
        assertEquals(listOf(24, 6), listOf(item.stats.vertexCount, item.stats.primitiveCount))
        // Vertices are summed across every batch, so the check holds however the item capture
        // splits into batches.
        assertEquals(24, item.graph.batches.sumOf { b -> b.primitives.sumOf { it.vertices.size } })
        // For the item capture, totalSize must be exactly 32 per vertex.
        assertEquals(item.stats.vertexCount * 32, item.stats.totalSize)

        // The command's entity type becomes an entity; its stand-in renderer draws nothing.
        assertEquals("-> 1", host.Launcher.execute("/voxeldoc captureEntity minecraft:pig"))
        assertEquals(CaptureType.ENTITY, VoxelDoc.capture!!.type)
        assertEquals("minecraft:pig", VoxelDoc.capture!!.title)

        assertEquals("-> 1", host.Launcher.execute("/voxeldoc clearCapture"))
        assertNull(VoxelDoc.capture)

        // A clear that takes effect between frames does not drop a capture made before the next one.
        VoxelDoc.clearCapture()
        // Replaying the render queue applies the queued clear now, so the capture made next must
        // still be present afterwards.
        RenderSystem.replayQueue()
        host.Launcher.execute("/voxeldoc captureBlock scaffold:debug_block")
        assertNotNull(VoxelDoc.capture)
    }

    @Test
    fun captureKeysTakeTheLookedAtBlockButNotWhileTyping() {
        val client = Minecraft.m_91087_()
        // Places the connected debug block at the origin and aims the hit result at its top face,
        // giving the key handler a looked-at block.
        client.f_91073_.setBlock(BlockPos.f_121853_, block("connected_debug_block").m_49966_(), 3)
        client.f_91077_ = BlockHitResult(Vec3(0.5, 1.0, 0.5), Direction.UP, BlockPos.f_121853_, false)
        MinecraftForge.EVENT_BUS.post(TickEvent.PlayerTickEvent(TickEvent.Phase.START))
        host.Launcher.execute("/voxeldoc clearCapture")
        // An open screen stands for typing in chat, so the B key must capture nothing.
        client.f_91080_ = object : Screen() {} // chat
        MinecraftForge.EVENT_BUS.post(InputEvent.Key(GLFW.GLFW_KEY_B, 1))
        assertNull(VoxelDoc.capture)
        client.f_91080_ = null
        // With no screen open, the same key captures the looked-at block as a connected-block
        // capture.
        MinecraftForge.EVENT_BUS.post(InputEvent.Key(GLFW.GLFW_KEY_B, 1))
        assertEquals(CaptureType.CT_BLOCK, VoxelDoc.capture?.type)
    }

    @Test
    fun exportThenImport() {
        host.Launcher.execute("/voxeldoc captureBlock scaffold:red_model_debug_block")
        val original = VoxelDoc.capture!!
        val file = Files.createTempFile("capture", ".vdoc")
        VoxelDoc.exportCapture(file)
        // Clearing between export and import means the capture checked below can only have come
        // from the file.
        host.Launcher.execute("/voxeldoc clearCapture")
        VoxelDoc.importCapture(file)
        val imported = VoxelDoc.capture!!
        assertNotSame(original, imported)
        assertEquals(listOf(original.type, original.uuid, original.title), listOf(imported.type, imported.uuid, imported.title))
        assertEquals(original.stats.serialize(), imported.stats.serialize())
        assertEquals(original.stats.batchSizes, imported.stats.batchSizes)
        assertEquals(original.graph.serialize()["batches"], imported.graph.serialize()["batches"])
        // Import must rebuild the parent links from vertex to primitive to batch to graph, ending
        // at the imported graph itself.
        assertSame(imported.graph, imported.graph.batches[0].primitives[0].vertices[0].parent!!.parent!!.parent)
    }

    @Test
    fun blockEntityAndConnectedCapturesCountWhatTheirGraphsHold() {
        // These captures are made directly from their types, not through a command, so buildGraph
        // is called explicitly before graph and stats are read.
        val entity = CaptureType.BLOCK_ENTITY.capture(DebugBlockEntity(BlockPos.f_121853_, block("debug_block").m_49966_()))
        val connected = CaptureType.CT_BLOCK.capture(block("connected_debug_block").m_49966_(), BlockPos.f_121853_)
        for (capture in listOf(entity, connected)) {
            capture.buildGraph(0xF000F0)
            val primitives = capture.graph.batches.flatMap { it.primitives }
            // Stats must equal what the graph holds: vertices summed over primitives, the
            // primitive count and the number of batches.
            assertEquals(listOf(primitives.sumOf { it.vertices.size }, primitives.size, capture.graph.batches.size),
                with(capture.stats) { listOf(vertexCount, primitiveCount, batchSizes.size) })
            assertTrue(capture.stats.time > 0)
        }
        assertEquals(listOf(6), entity.graph.batches.map { it.primitives.size })
    }

    @Test
    fun deriveTakesTheFirstMatchingType() {
        // A block with none of the scaffold behaviours, expected to fall through to the plain
        // BLOCK type.
        val plainBlock = Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_))
        // The item of red_model_debug_block is expected as MODEL_ITEM, debug_block's item as
        // CC_ITEM and a bare Item as ITEM.
        assertEquals(CaptureType.MODEL_ITEM, CaptureType.derive(ItemStack(item("model_debug_item"))))
        assertEquals(CaptureType.MODEL_ITEM, CaptureType.derive(ItemStack(item("red_model_debug_block"))))
        assertEquals(CaptureType.CC_ITEM, CaptureType.derive(ItemStack(item("debug_block"))))
        assertEquals(CaptureType.ITEM, CaptureType.derive(ItemStack(Item(Item.Properties()))))
        assertEquals(CaptureType.MODEL_BLOCK, CaptureType.derive(block("red_model_debug_block").m_49966_()))
        assertEquals(CaptureType.CT_BLOCK, CaptureType.derive(block("connected_debug_block").m_49966_()))
        assertEquals(CaptureType.CC_BLOCK, CaptureType.derive(block("debug_block").m_49966_()))
        assertEquals(CaptureType.BLOCK, CaptureType.derive(plainBlock.m_49966_()))
    }

    @Test
    fun stripsAndFansShareVertices() {
        // Feeds count vertices at x = 0, 1, 2 and so on in the given mode and returns each
        // primitive's x values, showing exactly which vertices it uses.
        fun groups(mode: VertexFormat.Mode, count: Int): List<List<Double>> {
            val consumer = GraphingConsumer().withRenderType(object : RenderType("test", DefaultVertexFormat.BLOCK, mode, {}, {}) {})
            repeat(count) { consumer.m_5483_(it.toDouble(), 0.0, 0.0).m_5752_() }
            return consumer.buildBatch().primitives.map { p -> p.vertices.map { it.position.x } }
        }
        // A strip triangle reuses the previous two vertices, so 5 vertices give 3 triangles; a fan
        // keeps vertex 0 as every triangle's first corner; a 3-vertex line strip gives 2 segments;
        // quads share nothing, so 8 vertices make 2 quads.
        assertEquals(listOf(listOf(0.0, 1.0, 2.0), listOf(1.0, 2.0, 3.0), listOf(2.0, 3.0, 4.0)), groups(VertexFormat.Mode.TRIANGLE_STRIP, 5))
        assertEquals(listOf(listOf(0.0, 1.0, 2.0), listOf(0.0, 2.0, 3.0), listOf(0.0, 3.0, 4.0)), groups(VertexFormat.Mode.TRIANGLE_FAN, 5))
        assertEquals(listOf(listOf(0.0, 1.0), listOf(1.0, 2.0)), groups(VertexFormat.Mode.LINE_STRIP, 3))
        assertEquals(listOf(listOf(0.0, 1.0, 2.0, 3.0), listOf(4.0, 5.0, 6.0, 7.0)), groups(VertexFormat.Mode.QUADS, 8))
    }

    @Test
    fun verticesWithoutAColourTakeTheDefaultColour() {
        val consumer = GraphingConsumer()
        // The colour given to m_7404_ holds for the next two vertices; after m_141991_ the third
        // vertex falls back to -1, all bits set.
        consumer.m_7404_(255, 0, 0, 255)
        repeat(2) { consumer.m_5483_(0.0, 0.0, 0.0).m_5752_() }
        consumer.m_141991_()
        consumer.m_5483_(0.0, 0.0, 0.0).m_5752_()
        assertEquals(listOf(0xFF0000FF.toInt(), 0xFF0000FF.toInt(), -1), consumer.vertices.map { it.color.rgba() })
    }
}
