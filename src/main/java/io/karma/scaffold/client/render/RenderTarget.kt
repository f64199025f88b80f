/*
 * An offscreen OpenGL render target: a framebuffer with an RGBA colour texture and, if requested,
 * a depth texture. The constructor creates the GL objects and registers them for disposal on
 * close, but it allocates no storage. update(width, height) must run first to size the textures,
 * attach them and check that the framebuffer is complete. After that, drawing is bracketed by
 * use() and release(), which save and then restore the caller's framebuffer binding and viewport.
 * captureImage reads the colour texture back into a BufferedImage.
 */
package io.karma.scaffold.client.render

import codechicken.lib.colour.Colour

import io.karma.scaffold.client.dispose.Disposable
import io.karma.scaffold.client.dispose.DispositionManager

import java.awt.image.BufferedImage
import java.nio.ByteBuffer

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

import org.lwjgl.opengl.GL11.*
import org.lwjgl.opengl.GL12.GL_CLAMP_TO_EDGE
import org.lwjgl.opengl.GL14.GL_DEPTH_COMPONENT24
import org.lwjgl.opengl.GL30.*

/**
 * @ClientOnly
 */
@OnlyIn(Dist.CLIENT)
class RenderTarget(private val hasDepthBuffer: Boolean = false) : Disposable {

    // GL names are generated at construction, so a GL context must be current on the constructing
    // thread.
    private val frameBuffer: Int = glGenFramebuffers()
    // This is -1 when there is no depth buffer. Every later use of it checks hasDepthBuffer first.
    val depthTexture = if (hasDepthBuffer) glGenTextures() else -1
    val texture: Int = glGenTextures()
    // A single saved slot means use/release calls cannot nest: a second use() overwrites the saved
    // state with this framebuffer's own binding.
    private var previousFrameBuffer = 0
    private var previousViewport = IntArray(4)
    // These stay 0 until update succeeds, so use() before update sets a zero-sized viewport.
    private var width: Int = 0
    private var height: Int = 0

    init {
        if (frameBuffer == -1) {
            throw IllegalStateException("Failed to create frame buffer")
        }
        if (texture == -1) {
            throw IllegalStateException("Failed to create texture")
        }
        if (hasDepthBuffer && depthTexture == -1) {
            throw IllegalStateException("Failed to create depth buffer")
        }
        glBindTexture(GL_TEXTURE_2D, texture)
        // NEAREST minification needs no mipmap levels, so the texture is complete with only level
        // 0, which is all update allocates.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
        glBindTexture(GL_TEXTURE_2D, 0)
        if (hasDepthBuffer) {
            glBindTexture(GL_TEXTURE_2D, depthTexture)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
            glBindTexture(GL_TEXTURE_2D, 0)
        }
        // Disposal on close frees the framebuffer and textures without the owner calling dispose.
        DispositionManager.disposeOnClose(this)
    }

    override fun dispose() {
        glDeleteFramebuffers(frameBuffer)
        if (hasDepthBuffer) glDeleteTextures(depthTexture)
        glDeleteTextures(texture)
    }

    fun captureImage(): BufferedImage {
        // Four bytes per pixel, because shl binds looser than *. For example, 16x8 gives 128 shl 2
        // = 512 bytes.
        val buffer = ByteBuffer.allocateDirect(width * height shl 2)
        glBindTexture(GL_TEXTURE_2D, texture)
        glGetTexImage(GL_TEXTURE_2D, 0, GL_RGBA, GL_UNSIGNED_BYTE, buffer)
        glBindTexture(GL_TEXTURE_2D, 0)
        val image = BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR)
        // Each get() advances the buffer by one byte. The y-outer, x-inner order therefore walks
        // the row-major RGBA layout that glGetTexImage wrote.
        for (y in 0 until image.height) {
            for (x in 0 until image.width) {
                val r = buffer.get().toInt() and 0xFF
                val g = buffer.get().toInt() and 0xFF
                val b = buffer.get().toInt() and 0xFF
                val a = buffer.get().toInt() and 0xFF
                // Alpha goes first so the packed value is ARGB, as setRGB expects
                image.setRGB(x, y, Colour.packRGBA(a, r, g, b))
            }
        }
        return image
    }

    fun update(width: Int, height: Int) {
        glBindTexture(GL_TEXTURE_2D, texture)
        // Passing null data allocates storage without uploading anything, so every resize discards
        // the previous contents.
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null as? ByteBuffer)
        glBindTexture(GL_TEXTURE_2D, 0)

        if (hasDepthBuffer) {
            glBindTexture(GL_TEXTURE_2D, depthTexture)
            glTexImage2D(GL_TEXTURE_2D, 0,
                         GL_DEPTH_COMPONENT24, width, height, 0,
                         GL_DEPTH_COMPONENT, GL_FLOAT, null as? ByteBuffer)
            glBindTexture(GL_TEXTURE_2D, 0)
        }
        // Attachments are set and checked while this framebuffer is bound, and release() then
        // restores the caller's binding and viewport.
        use()
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, texture, 0)
        if (hasDepthBuffer) {
            glFramebufferTexture2D(GL_FRAMEBUFFER,
                                   GL_DEPTH_ATTACHMENT, GL_TEXTURE_2D,
                                   depthTexture, 0)
        }
        // The status is read while this framebuffer is still bound, so it describes this
        // framebuffer and not the caller's.
        val status = glCheckFramebufferStatus(GL_FRAMEBUFFER)
        release()
        // On failure the textures are already resized, but width and height keep their old values.
        if (status != GL_FRAMEBUFFER_COMPLETE) {
            throw IllegalStateException("Failed to update render target, incomplete frame buffer")
        }
        this.width = width
        this.height = height
    }

    fun use() {
        glGetIntegerv(GL_VIEWPORT, previousViewport)
        previousFrameBuffer = glGetInteger(GL_FRAMEBUFFER_BINDING)
        glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer)
        // The viewport covers the whole target at the size stored by the last successful update.
        glViewport(0, 0, width, height)
    }

    fun release() {
        glBindFramebuffer(GL_FRAMEBUFFER, previousFrameBuffer)
        glViewport(previousViewport[0], previousViewport[1], previousViewport[2], previousViewport[3])
        // After a reset, a release() without a matching use() binds framebuffer 0.
        previousFrameBuffer = 0
    }
}
