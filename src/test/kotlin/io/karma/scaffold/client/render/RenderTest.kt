/*
 * Renders blocks and items through the registered renderers into a BufferBuilder and checks the
 * vertices: their count, sprite UVs, packed light and RGBA colour. start launches the client and
 * registers three test-only blocks and items. It then bakes the models and stitches the block
 * atlas again, so the models and sprites for these entries exist; every test depends on this
 * setup. world builds a level whose light engine returns one constant light everywhere. The two
 * draw helpers call the block and item entry points the same way the chunk and item renderers do.
 * Other tests cover the vertex op stack, render ID checks and ModelPart copies.
 */
package io.karma.scaffold.client.render

import codechicken.lib.colour.Colour
import codechicken.lib.model.ModelRegistryHelper
import codechicken.lib.render.CCModel
import codechicken.lib.render.CCRenderState
import codechicken.lib.render.block.BlockRenderingRegistry
import codechicken.lib.render.item.IItemRenderer
import codechicken.lib.render.pipeline.IVertexOperation
import codechicken.lib.texture.AtlasRegistrar
import codechicken.lib.vec.Cuboid6
import codechicken.lib.vec.uv.UVTranslation
import com.mojang.blaze3d.vertex.BufferBuilder
import com.mojang.blaze3d.vertex.PoseStack
import io.karma.scaffold.client.render.block.DefaultBlockRenderer
import io.karma.scaffold.client.render.block.ModelBlockRenderer
import io.karma.scaffold.client.render.block.connected.ConnectedTextureBlockRenderer
import io.karma.scaffold.client.render.item.BakedItemRenderer
import io.karma.scaffold.client.render.item.DefaultItemRenderer
import io.karma.scaffold.client.render.item.ModelItemRenderer
import io.karma.scaffold.client.render.light.ConstantLevelLightEngine
import io.karma.scaffold.client.render.model.CuboidModel
import io.karma.scaffold.client.render.model.ModelPart
import io.karma.scaffold.client.render.pipeline.VertexOpStack
import io.karma.scaffold.common.block.GeometryBlock
import io.karma.scaffold.common.block.SpicyConnectedBlock
import io.karma.scaffold.common.item.GeometryItem
import io.karma.scaffold.common.item.RenderIdProvidingItem
import io.karma.scaffold.common.util.DyeColor
import io.karma.scaffold.common.util.Scaffold
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms.TransformType
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.client.renderer.texture.TextureAtlas
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.RandomSource
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.lighting.LevelLightEngine
import net.minecraft.world.level.material.Material
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.model.data.ModelData
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

@Suppress("DEPRECATION")
class RenderTest {
    /** Two parts (lower, upper half); the lower hides its top, the upper is tinted and fully lit. */
    class PartsBlock : Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_)), GeometryBlock {
        override fun registerIcons(registrar: AtlasRegistrar) {}
        /**
         * The tests expect the part index passed to the colour, brightness and side hooks to be
         * each cube's position in this array: 0 for the lower half and 1 for the upper half.
         */
        override fun getModel(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, renderType: RenderType?) = arrayOf(
            CCModel.quadModel(24).generateBlock(0, Cuboid6(0.0, 0.0, 0.0, 1.0, 0.5, 1.0)).computeNormals(),
            CCModel.quadModel(24).generateBlock(0, Cuboid6(0.0, 0.5, 0.0, 1.0, 1.0, 1.0)).computeNormals())
        /**
         * Part 1 gets 0xFF000080, which the parts test expects to read back as RGBA (255, 0, 0,
         * 128); part 0 stays white.
         */
        override fun getModelColor(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, side: Direction, renderType: RenderType?, part: UInt) =
            if (part == 1u) 0xFF000080u else 0xFFFFFFFFu
        /**
         * For part 0, -1 leaves the faces at the world's light, which the parts test finds on the
         * lower faces; part 1 is fixed at 0xF000F0.
         */
        override fun getModelBrightness(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, side: Direction, renderType: RenderType?, part: UInt) =
            if (part == 1u) 0xF000F0 else -1
        /**
         * Only the lower part's up face is refused. The lower part therefore draws 5 faces (20
         * vertices) and the upper part all 6 (24 vertices).
         */
        override fun shouldRenderSide(state: BlockState, world: BlockAndTintGetter, pos: BlockPos, side: Direction, renderType: RenderType?, part: UInt) =
            part == 1u || side != Direction.UP
    }

    /** A connected block whose geometry hides every top face. */
    class TopHidingConnectedBlock : SpicyConnectedBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_)), GeometryBlock {
        /**
         * Takes the connected renderer's ID, so this test block is drawn by that renderer.
         */
        override fun getRenderId() = ConnectedTextureBlockRenderer.getRenderId()
        /**
         * The cube has eight slices with three outer faces each, 24 quads in all; refusing UP
         * removes the top quads of the four upper slices, which leaves 20.
         */
        override fun shouldRenderSide(state: BlockState, world: BlockAndTintGetter, pos: BlockPos, side: Direction, renderType: RenderType?, part: UInt) =
            side != Direction.UP
        override fun getTranslation(locale: String) = "Top Hiding"
    }

    class TintedItem : Item(Properties()), GeometryItem {
        override fun registerIcons(registrar: AtlasRegistrar) {}
        override fun getModel(stack: ItemStack, renderType: RenderType) =
            arrayOf(CCModel.quadModel(24).generateBlock(0, Cuboid6.full).computeNormals())
        /**
         * The item colour as an Int; the item test expects the up faces to read back as RGBA (128,
         * 64, 255, 255).
         */
        override fun getColor(stack: ItemStack, renderType: RenderType) = 0x8040FFFF.toInt()
    }

    companion object {
        /**
         * Every block draw in this class uses this one render type.
         */
        private val solid = RenderType.m_110451_()
        /**
         * The constant packed light that every test world returns; faces that take world light are
         * expected to carry this value unchanged.
         */
        private val light = 0xA000B0
        /**
         * Filled in by start; being lateinit, it throws if a test reads it before setup.
         */
        private lateinit var spriteNames: List<ResourceLocation>

        @BeforeAll
        @JvmStatic
        fun start() {
            host.Launcher.start(Dist.CLIENT)
            // Blocks and items of another mod, registered as the register callback does.
            val scaffold = Scaffold.current()
            // These are registered under the scaffold namespace so that the block, item and sprite
            // helpers below can find them.
            ForgeRegistries.BLOCKS.register(ResourceLocation("scaffold", "parts_block"), PartsBlock())
            ForgeRegistries.BLOCKS.register(ResourceLocation("scaffold", "top_hiding"), TopHidingConnectedBlock())
            ForgeRegistries.ITEMS.register(ResourceLocation("scaffold", "tinted_item"), TintedItem())
            RenderingRegistry.registerBlock(scaffold, block("parts_block"))
            RenderingRegistry.registerBlock(scaffold, block("top_hiding"))
            RenderingRegistry.registerItem(scaffold, item("tinted_item"))
            // Model baking and texture stitching again, as a resource reload does, now with these joined too.
            ModelRegistryHelper.bakeInto(Minecraft.m_91087_().getModelManager().models)
            // Keeps the stitched sprite names for the placeholder texture check in the first test.
            spriteNames = host.Launcher.stitchBlockAtlas()
        }

        private fun block(name: String) = ForgeRegistries.BLOCKS.getValue(ResourceLocation("scaffold", name))
        private fun item(name: String) = ForgeRegistries.ITEMS.getValue(ResourceLocation("scaffold", name))
        private fun sprite(path: String) = Minecraft.m_91087_().getModelManager()
            .getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(ResourceLocation("scaffold", path))

        /** A small world whose every position has the given packed light. */
        private fun world(vararg blocks: Pair<BlockPos, Block>) = object : Level() {
            // The engine's light function ignores position and always returns the constant light.
            val engine = ConstantLevelLightEngine(RenderBlockStorage(-64, 320)) { light }
            // Overriding the light engine getter means any renderer that reads world light gets
            // that constant.
            override fun m_5518_(): LevelLightEngine = engine
        }.apply { blocks.forEach { (pos, block) -> setBlock(pos, block.m_49966_(), 3) } }

        /** The chunk renderer's call for one block. */
        private fun draw(world: Level, pos: BlockPos = BlockPos.f_121853_): List<BufferBuilder.Vertex> {
            val builder = BufferBuilder(256)
            // renderBlock must report that it drew; the vertices come back in the order they were
            // written, and the parts and connected tests rely on that order.
            assertTrue(BlockRenderingRegistry.renderBlock(world.m_8055_(pos), pos, world, PoseStack(), builder,
                RandomSource.m_216327_(), ModelData.EMPTY, solid))
            return builder.vertices
        }

        /** The item renderer's call: the model at the item's inventory variant draws itself. */
        private fun draw(item: Item): List<BufferBuilder.Vertex> {
            val builder = BufferBuilder(256)
            // The model the item renderer selects for the stack must itself be an IItemRenderer,
            // otherwise the cast throws.
            val model = Minecraft.m_91087_().m_91291_().m_174264_(ItemStack(item), null, null, 0) as IItemRenderer
            model.renderItem(ItemStack(item), TransformType.GUI, PoseStack(), MultiBufferSource.m_109900_(emptyMap(), builder),
                0xF000F0, OverlayTexture.f_118083_)
            return builder.vertices
        }

        /**
         * Both ranges are inclusive, so a vertex lying exactly on a sprite edge counts as inside
         * it.
         */
        private fun inSprite(v: BufferBuilder.Vertex, s: TextureAtlasSprite) =
            v.u in s.m_118409_()..s.m_118410_() && v.v in s.m_118411_()..s.m_118412_()
    }

    @Test
    fun defaultBlockRendererDrawsTheSpriteWithWorldLight() {
        val block = block("debug_block")
        assertSame(DefaultBlockRenderer, RenderingRegistry.findBlockRenderer(block))
        val vertices = draw(world(BlockPos.f_121853_ to block))
        val sprite = sprite("block/debug_block")
        // Six faces of four corners each.
        assertEquals(24, vertices.size)
        // Each face maps the whole sprite: its corners are the sprite's corners.
        assertEquals(setOf(sprite.m_118409_(), sprite.m_118410_()), vertices.map { it.u }.toSet())
        assertEquals(setOf(sprite.m_118411_(), sprite.m_118412_()), vertices.map { it.v }.toSet())
        vertices.forEach {
            assertEquals(light, it.light)
            assertArrayEquals(intArrayOf(255, 255, 255, 255), it.color)
        }
        // Textures the debug content asks for ship as placeholders.
        spriteNames.filter { "top_hiding" !in it.m_135815_() }.forEach {
            // Each remaining sprite must have a PNG on the classpath; the sprite name is used as
            // the failure message.
            assertNotNull(javaClass.getResource("/assets/${it.m_135827_()}/textures/${it.m_135815_()}.png"), "$it")
        }
    }

    @Test
    fun geometryPartsTakeTheirOwnSidesColourAndLight() {
        val vertices = draw(world(BlockPos.f_121853_ to block("parts_block")))
        // The lower part comes first with 5 faces (20 vertices), then the upper part with 6 faces
        // (24 vertices); the split below relies on parts being written in array order.
        assertEquals(20 + 24, vertices.size)
        val (lower, upper) = vertices.take(20) to vertices.drop(20)
        // A normal with ny above 0.5 faces up; finding none in the first 20 vertices shows the
        // lower part's top was dropped.
        assertTrue(lower.none { it.ny > 0.5 })
        // The lower part has the hook's default of -1 and a white colour, so it keeps the world
        // light and stays white.
        lower.forEach { assertEquals(light, it.light); assertArrayEquals(intArrayOf(255, 255, 255, 255), it.color) }
        // The upper part carries its fixed light and tint whatever the world's light is.
        upper.forEach { assertEquals(0xF000F0, it.light); assertArrayEquals(intArrayOf(255, 0, 0, 128), it.color) }
    }

    @Test
    fun connectedSlicesTakeTheSpriteOfTheirConnection() {
        val block = block("connected_debug_block")
        assertSame(ConnectedTextureBlockRenderer, RenderingRegistry.findBlockRenderer(block))
        val east = BlockPos.f_121853_.relative(Direction.EAST)
        // Two blocks side by side, so the origin block's east slices connect to the neighbour.
        val vertices = draw(world(BlockPos.f_121853_ to block, east to block))
        // The east faces meet the neighbour and are hidden: 4 slices with 2 faces, 4 with 3.
        assertEquals(20 * 4, vertices.size)
        // A normal with nx above 0.5 faces east; no such face may be drawn, because the neighbour
        // covers it.
        assertTrue(vertices.none { it.nx > 0.5 })
        // Each group of four vertices is one quad; single() requires exactly one of the five
        // connected sprites to contain all four corners, so a quad that spans two sprites fails.
        val types = vertices.chunked(4).map { quad ->
            listOf("c", "ac", "nc", "h", "v").single { s ->
                quad.all { inSprite(it, sprite("block/connected_debug_block/connected_debug_block_$s")) }
            }
        }
        // The west half has no neighbour (corners); the east half's faces run on to the neighbour.
        assertEquals(mapOf("c" to 12, "h" to 8), types.groupingBy { it }.eachCount())
    }

    @Test
    fun connectedFacesHiddenByGeometryAreSkipped() {
        val vertices = draw(world(BlockPos.f_121853_ to block("top_hiding")))
        // (24 - 4) * 4 = 80 vertices: 20 quads once the four top quads are hidden.
        assertEquals((24 - 4) * 4, vertices.size)
        // No vertex may face up.
        assertTrue(vertices.none { it.ny > 0.5 })
    }

    @Test
    fun vertexOpStackLoadsEveryOp() {
        val loaded = mutableListOf<Int>()
        // Each op records its ID when it is loaded, so the list shows the load order.
        fun op(id: Int) = object : IVertexOperation {
            override fun load(state: CCRenderState) = loaded.add(id)
            override fun operate(state: CCRenderState) {}
            override fun operationID() = id
        }
        // A stack built from the instance plus two ops; load must return true and load both ops in
        // the order they were added.
        assertTrue((VertexOpStack.instance + op(1) + op(2)).load(CCRenderState.instance()))
        assertEquals(listOf(1, 2), loaded)
    }

    @Test
    fun itemsDrawThroughTheirRenderers() {
        val debugger = item("debugger")
        assertSame(BakedItemRenderer, RenderingRegistry.findItemRenderer(debugger))
        val baked = draw(debugger)
        assertEquals(8, baked.size) // front and back quad
        baked.forEach {
            assertTrue(inSprite(it, sprite("item/debugger")))
            // Baked item quads keep the item light passed in by the draw helper.
            assertEquals(0xF000F0, it.light)
            assertArrayEquals(intArrayOf(255, 255, 255, 255), it.color)
        }

        // A block item draws through its block's renderer, lit by the standard light model.
        val blockItem = draw(item("debug_block"))
        // One cube of 24 vertices, all inside the block sprite and at the light passed in.
        assertEquals(24, blockItem.size)
        assertTrue(blockItem.all { inSprite(it, sprite("block/debug_block")) && it.light == 0xF000F0 })
        // Up faces stay full white while down faces have red below 255, which shows the light
        // model shades faces by their direction.
        assertTrue(blockItem.filter { it.ny > 0.5 }.all { it.color.contentEquals(intArrayOf(255, 255, 255, 255)) })
        assertTrue(blockItem.filter { it.ny < -0.5 }.all { it.color[0] < 255 })

        assertSame(DefaultItemRenderer, RenderingRegistry.findItemRenderer(item("tinted_item")))
        val tinted = draw(item("tinted_item"))
        assertEquals(24, tinted.size)
        // The item's colour reaches the up faces unchanged, as (128, 64, 255, 255).
        assertTrue(tinted.filter { it.ny > 0.5 }.all { it.color.contentEquals(intArrayOf(128, 64, 255, 255)) })
    }

    @Test
    fun anItemWithAnUnknownRenderIdIsRefused() {
        val item = object : Item(Properties()), RenderIdProvidingItem {
            // 1000u is not a known render ID, so registering the item must fail with this message.
            override fun getRenderId() = 1000u
        }
        val error = assertThrows<IllegalStateException> { RenderingRegistry.registerItem(Scaffold.current(), item) }
        assertEquals("Not a valid item render ID", error.message)
    }

    @Test
    fun modelPartCopiesOwnTheirVertices() {
        val part = ModelPart.createCube(CuboidModel(ResourceLocation("scaffold", "part")), Cuboid6.full, "cube")
        // Shifting the UVs of the copy's up face must leave vertex 6 of the original at u 0.0,
        // which shows the copy holds its own vertices.
        part.copy().apply(UVTranslation(0.5, 0.5), Direction.UP)
        assertEquals(0.0, part.verts[6].uv.u)
    }

    @Test
    fun modelBlockAndItemDrawTheirJsonModels() {
        val block = block("red_model_debug_block")
        assertSame(ModelBlockRenderer, RenderingRegistry.findBlockRenderer(block))
        val vertices = draw(world(BlockPos.f_121853_ to block))
        assertEquals(24, vertices.size)
        // The variant's colour provider gives the dye's colour.
        val red = Colour.unpack(DyeColor.RED.color.colour.rgba())
        // Every vertex carries the unpacked dye colour and the world's constant light.
        vertices.forEach { assertArrayEquals(red, it.color); assertEquals(light, it.light) }
        // The model's texture went into the block atlas.
        assertTrue(vertices.all { inSprite(it, sprite("block/model_debug_block")) })
        assertSame(ModelItemRenderer, RenderingRegistry.findItemRenderer(item("model_debug_item")))
        // The item draws the same 24-vertex cube through the model item renderer.
        assertEquals(24, draw(item("model_debug_item")).size)
    }
}
