// Stand-in for Minecraft 1.19.2 (no registry serves it): what io.karma.scaffold and its mixin use; pixels in memory, no GL.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final Info info;
    /** The sprite's pixels: level 0 and its mip levels (mipLevel + 1 images). */
    public final NativeImage[] mainImage;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;
    /** How many times the sprite was uploaded. */
    public int uploadCount;

    /** x and y: the sprite's corner in an atlas of atlasWidth x atlasHeight pixels. */
    public TextureAtlasSprite(TextureAtlas atlas, Info info, int mipLevel, int atlasWidth, int atlasHeight, int x, int y,
                              NativeImage image) {
        this.info = info;
        this.u0 = (float) x / atlasWidth;
        this.u1 = (float) (x + info.f_118423_) / atlasWidth;
        this.v0 = (float) y / atlasHeight;
        this.v1 = (float) (y + info.f_118424_) / atlasHeight;
        this.mainImage = MipmapGenerator.m_118054_(image, mipLevel);
    }

    public ResourceLocation getName() {
        return info.name;
    }

    public float m_118409_() {
        return u0;
    }

    public float m_118410_() {
        return u1;
    }

    public float m_118411_() {
        return v0;
    }

    public float m_118412_() {
        return v1;
    }

    public void m_118416_() {
        uploadCount++;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{" + info.name + "}";
    }

    public static final class Info {
        public final ResourceLocation name;
        public final int f_118423_;
        public final int f_118424_;

        public Info(ResourceLocation name, int width, int height) {
            this.name = name;
            this.f_118423_ = width;
            this.f_118424_ = height;
        }
    }
}
