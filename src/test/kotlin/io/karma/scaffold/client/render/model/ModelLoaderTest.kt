/*
 * Checks the client model loader against a client launched once for the whole class. The shipped
 * debug block models must already be loaded at start, with their part, single variant, texture,
 * render passes and dye colour. Bad variants, types and render types must give MissingModel or
 * throw. Render passes must sort by type and then by weight. An edited model file must reach a
 * model that was handed out earlier. Each test builds its own ModelLoader and gets a model by
 * calling the function that registerModel returns.
 */
package io.karma.scaffold.client.render.model

import io.karma.scaffold.common.internal.ModelDebugBlock
import io.karma.scaffold.common.util.DyeColor
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Paths
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ModelLoaderTest {
    companion object {
        /**
         * The client is started before any registry lookup and closed once all tests have run, so
         * the tests share one client.
         */
        @BeforeAll @JvmStatic fun start() { host.Launcher.start(Dist.CLIENT) }
        @AfterAll @JvmStatic fun close() { host.Launcher.close() }

        /**
         * Collects the x coordinate of every vertex of every geometry, so its min and max give the
         * model's extent along x in block units.
         */
        fun xs(model: Model) = model.geometries.flatMap { it.verts.map { v -> v.vec.x } }
    }

    @Test
    fun `the start loads the shipped models with their parts, variants, textures and providers`() {
        for (color in listOf(DyeColor.RED, DyeColor.BLUE)) {
            val block = ForgeRegistries.BLOCKS.getValue(ResourceLocation("scaffold", "${color.serializedName}_model_debug_block")) as ModelDebugBlock
            // Kotlin keeps a delegated property in a hidden field named after the property with a
            // $delegate suffix; reading that Lazy by reflection shows whether the model was
            // already built, without building it.
            val loaded = ModelDebugBlock::class.java.getDeclaredField("model\$delegate").apply { isAccessible = true }.get(block) as Lazy<*>
            assertTrue(loaded.isInitialized()) // at the start, before anything asks for the model
            val model = block.getModel(block.m_49966_())
            assertTrue(model is CuboidModel)
            assertEquals(listOf("cube"), model.partNames.toList())
            assertEquals(0.0 to 1.0, xs(model).min() to xs(model).max()) // java_block: 0..16 in 1/16 block
            // Exactly one state entry is expected, keyed by the empty string.
            assertEquals(setOf(""), model.states.keys)
            assertEquals(setOf(ResourceLocation("scaffold", "block/model_debug_block")), model.textures)
            assertTrue(model.stateData.hasTargetPass("cube", ModelRenderType.SOLID))
            assertFalse(model.stateData.hasTargetPass("cube", ModelRenderType.TRANSLUCENT))
            // This is the only check in the loop whose expected value differs between the red and
            // the blue block: the part's solid-pass colour must equal the dye's RGBA packed as an
            // unsigned int.
            assertEquals(color.color.colour.rgba().toUInt(), model.stateData.getPartData("cube").getColor(ModelRenderType.SOLID, Direction.EAST))
        }
        // The anchor's free-type coordinates are already in blocks, so the expected ±0.0625 is one
        // sixteenth of a block on each side.
        val anchor = ModelLoader().registerModel("models/view_anchor")()
        assertEquals(-0.0625 to 0.0625, xs(anchor).min() to xs(anchor).max()) // free: in blocks
        // An unknown path does not throw; its function yields the shared MissingModel instance.
        assertSame(MissingModel, ModelLoader().registerModel("models/no_such_model")())
    }

    @Test
    fun `a broken variant, type or render type gives no model`() {
        val loader = ModelLoader()
        // An existing model file asked for an unknown variant name also resolves to MissingModel
        // instead of failing.
        assertSame(MissingModel, loader.registerModel("models/block/model_debug_block", "no_such_colour")())
        loader.registerModel("models/view_anchor")
        // A candidate for the anchor path, used to feed hand-written JSON straight into
        // reloadModel and reloadConfig.
        val candidate = ModelCandidate(loader, ResourceLocation("scaffold", "models/view_anchor"), false, "default") {}
        // An unknown model type is rejected with IllegalArgumentException.
        assertThrows<IllegalArgumentException> { loader.reloadModel("""{"type": "voxels"}""".byteInputStream(), candidate) }
        // A config whose part is keyed by a render type that doesn't exist is rejected the same
        // way.
        assertThrows<IllegalArgumentException> {
            loader.reloadConfig("""{"variants": {"default": {"": {"parts": {"anchor": {"glowing": {}}}}}}}""".byteInputStream(), candidate)
        }
    }

    @Test
    fun `render passes order by type, then by weight`() {
        // Type decides first: translucent with weight 0 still sorts after solid with weight 5, and
        // within one type the lower weight, 1 against 5, comes first.
        val solid = ModelRenderPass("solid", ModelRenderType.SOLID, 5)
        val translucent = ModelRenderPass("translucent", ModelRenderType.TRANSLUCENT, 0)
        assertTrue(translucent > solid && solid < translucent)
        assertTrue(ModelRenderPass("light", ModelRenderType.SOLID, 1) < solid)
    }

    @Test
    fun `a changed model file without a config is loaded again`() {
        // The watcher watches the development tree at ../src/main/resources from the working directory.
        val resources = Paths.get("../src/main/resources").toAbsolutePath().normalize()
        val file = resources.resolve("assets/scaffold/models/test/hot_reload.json")
        // Walks up from the file's directory while each directory is missing and keeps the
        // outermost missing one, so the finally block deletes only what this test creates; if
        // every parent already exists, only the file itself is deleted.
        val created = generateSequence(file.parent) { it.parent }.takeWhile { !Files.exists(it) }.lastOrNull() ?: file
        // cube(8) spans 0..8 sixteenths, so 0..0.5 blocks, and cube(16) spans a whole block,
        // matching the two extent checks.
        fun cube(to: Int) = """{"type": "java_block", "parts": {"cube": {"from": [0, 0, 0], "to": [$to, $to, $to]}}}"""
        val parent = Thread.currentThread().contextClassLoader
        try {
            Files.createDirectories(file.parent)
            Files.writeString(file, cube(8))
            // Adds the resources tree to this thread's context class loader so registerModel can
            // find the freshly written file; the parent loader is restored right after and again
            // in finally.
            Thread.currentThread().contextClassLoader = URLClassLoader(arrayOf(resources.toUri().toURL()), parent)
            val model = ModelLoader().registerModel("models/test/hot_reload")()
            Thread.currentThread().contextClassLoader = parent
            assertEquals(0.5, xs(model).max())
            Files.writeString(file, cube(16))
            val deadline = System.currentTimeMillis() + 10_000
            // The reload is asynchronous, so this polls every 100 ms for up to 10 seconds; the
            // model object obtained earlier must change in place.
            while (xs(model).max() != 1.0 && System.currentTimeMillis() < deadline) Thread.sleep(100)
            assertEquals(1.0, xs(model).max())
        } finally {
            Thread.currentThread().contextClassLoader = parent
            created.toFile().deleteRecursively()
        }
    }
}
