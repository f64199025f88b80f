package io.karma.scaffold.common.util

import java.nio.FloatBuffer

import net.minecraft.client.Minecraft
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

import org.lwjgl.opengl.GL11
import org.lwjgl.opengl.GL13

@OnlyIn(Dist.CLIENT)
object TextureUtils {
    fun createEmptyTexture(
        internalFormat: Int, format: Int, type: Int, width: Int, height: Int, mipmaps: Boolean = false
    ): Int {
        // Saved so the caller's 2D binding is restored before returning.
        val previousTexture: Int = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D)
        // With mipmaps false, exactly one level (level 0) is allocated; with mipmaps, level 0 and
        // one level more per step of the mipmap option, each half the size of the one before.
        val mipmapLevel: Int = if (mipmaps) Minecraft.m_91087_().f_91066_.m_232119_().m_231551_() + 1 else 1
        val texture: Int = GL11.glGenTextures()

        GL13.glActiveTexture(GL13.GL_TEXTURE0)
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture)

        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST)
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST)
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT)
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT)

        // Allocate storage for each level without uploading any pixel data
        for (i: Int in 0 until mipmapLevel) {
            // A null buffer reserves storage only, so the contents start undefined.
            GL11.glTexImage2D(
                GL11.GL_TEXTURE_2D, i, internalFormat, maxOf(1, width shr i), maxOf(1, height shr i), 0, format, type,
                null as FloatBuffer?
            )
        }

        GL11.glBindTexture(GL11.GL_TEXTURE_2D, previousTexture)

        // The caller owns this texture name and must delete it.
        return texture
    }
}
