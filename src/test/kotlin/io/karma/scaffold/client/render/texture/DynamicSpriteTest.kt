/*
 * Tests a dynamic sprite that another mod registers through the CodeChicken sprite registry helper
 * before the client starts. The atlas must return that same sprite. A tick whose update callback
 * changed nothing must not upload. A tick whose callback painted a pixel must rebuild every mip
 * level, free the old ones and upload exactly once. The companion's fields carry state between the
 * callback and the tests: paint asks the next tick to draw one pixel, and requestedInCallback
 * records whether the sprite was flagged for re-upload when the callback finished.
 */
package io.karma.scaffold.client.render.texture

import codechicken.lib.texture.SpriteRegistryHelper
import host.Launcher
import io.karma.scaffold.client.hooks.ScaffoldAtlasSprite
import io.karma.scaffold.client.hooks.ScaffoldTextureAtlas
import io.karma.scaffold.client.render.registerDynamicSprite
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.texture.TextureAtlas
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class DynamicSpriteTest {
    companion object {
        private val location = ResourceLocation("othermod", "block/dynamic")
        /**
         * Set by the registration callback once the atlas creates the sprite.
         */
        private var sprite: TextureAtlasSprite? = null
        /** The colour the update callback paints at (1, 1) on the next tick, if any. */
        private var paint: Int? = null
        private var requestedInCallback = false

        @BeforeAll
        @JvmStatic
        fun start() {
            // Another mod registers a dynamic sprite before the atlas is stitched.
            SpriteRegistryHelper(null).addIIconRegister { registrar ->
                registrar.registerDynamicSprite(location, { accessor ->
                    paint?.let { accessor.setPixel(1, 1, it) }
                    requestedInCallback = (accessor as ScaffoldAtlasSprite).isReuploadRequested
                    paint = null
                }) { sprite = it }
            }
            Launcher.start(Dist.CLIENT)
        }
    }

    @Test
    fun changedSpritesGetMipmapsAndAreUploadedOnTick() {
        val atlas = Minecraft.m_91087_().getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS)
        val sprite = sprite!!
        assertSame(atlas.getSprite(location), sprite)
        // Baseline upload count; the tick with no paint must leave it as it is.
        val uploads = sprite.uploadCount
        atlas.tick()
        assertFalse(requestedInCallback)
        assertEquals(uploads, sprite.uploadCount)

        paint = 0xFF0000FF.toInt()
        // Keeps every level except level 0, since the repaint must free these.
        val oldLevels = sprite.mainImage.drop(1)
        atlas.tick()
        // The levels that the new mipmaps replace are freed.
        oldLevels.forEach { assertThrows<IllegalStateException> { it.m_84985_(0, 0) } }
        assertTrue(requestedInCallback)
        assertEquals(0xFF0000FF.toInt(), (sprite as ScaffoldAtlasSprite.SpriteAccessor).getPixel(1, 1))
        // Level 1 averages the 2x2 block holding the pixel; every level shows it, down to 1x1.
        assertEquals(0x40000040, sprite.mainImage[1].m_84985_(0, 0))
        // A 16-pixel-wide sprite has five levels, halving each time down to 1.
        assertEquals(listOf(16, 8, 4, 2, 1), sprite.mainImage.map { it.width })
        assertTrue(sprite.mainImage[4].m_84985_(0, 0) != 0)
        // Exactly one upload for the painted tick, the flag is cleared afterwards, and the next
        // tick, with paint reset, uploads nothing.
        assertEquals(uploads + 1, sprite.uploadCount)
        assertFalse((sprite as ScaffoldAtlasSprite).isReuploadRequested)
        atlas.tick()
        assertEquals(uploads + 1, sprite.uploadCount)
    }

    @Test
    fun atlasRecordsItsSizeAtEachReload() {
        // A standalone atlas that no model manager has loaded, so its size comes only from the
        // reloads below.
        val atlas = TextureAtlas(ResourceLocation("othermod", "textures/atlas/test.png"))
        atlas.tick() // before the first reload there is nothing to update
        for ((w, h) in listOf(64 to 32, 256 to 128)) {
            // Each reload with no sprites must overwrite the recorded width and height instead of
            // keeping the first size.
            atlas.reload(TextureAtlas.Preparations(w, h, listOf()))
            assertEquals(w to h, (atlas as ScaffoldTextureAtlas).let { it.width to it.height })
        }
    }
}
