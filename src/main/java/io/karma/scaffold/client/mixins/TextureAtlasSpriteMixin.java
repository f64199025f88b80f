/*
 * Adds per-sprite editing state to atlas sprites: the info captured at construction, an optional
 * update callback and a reupload flag. Writes through setPixel change the base image and raise the
 * flag. TextureAtlasMixin's tick then runs the callback and checks the flag. It calls
 * computeMipmaps to rebuild the higher levels from level 0, then clears the flag through
 * onReupload. Per-level sizes come from the stored info by shifting.
 */
package io.karma.scaffold.client.mixins;

import com.mojang.blaze3d.platform.NativeImage;

import io.karma.scaffold.client.hooks.ScaffoldAtlasSprite;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.MipmapGenerator;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TextureAtlasSprite.class)
public final class TextureAtlasSpriteMixin implements ScaffoldAtlasSprite, ScaffoldAtlasSprite.SpriteAccessor {
    @Shadow
    @Final
    public NativeImage[] mainImage;
    @Unique
    private TextureAtlasSprite.Info info;
    @Unique
    private Consumer<ScaffoldAtlasSprite.SpriteAccessor> updateCallback;
    @Unique
    private boolean isReuploadRequested;

    @Inject(
            method = "<init>",
            at = { @At("TAIL") }
    )
    private void afterInit(TextureAtlas atlas,
                           TextureAtlasSprite.Info info,
                           int level, int sx, int sy, int x, int y,
                           NativeImage image,
                           CallbackInfo cbi) {
        // Stored at the end of the constructor; getWidth and getHeight dereference it, so they
        // need a fully built sprite.
        this.info = info;
    }

    @Override
    public int getWidth(final int level) {
        // Each level halves the size and rounds down: a sprite 16 wide gives 16 >> 2 = 4 at level
        // 2, and 5 >> 1 = 2 at level 1.
        return this.info.f_118423_ >> level;
    }

    @Override
    public int getHeight(final int level) {
        return this.info.f_118424_ >> level;
    }

    @Nullable
    @Override
    public Consumer<SpriteAccessor> getUpdateCallback() {
        return this.updateCallback;
    }

    @Override
    public void setUpdateCallback(@Nullable final Consumer<SpriteAccessor> callback) {
        // With null, the tick loop skips this sprite entirely, including any reupload that
        // setPixel already requested.
        this.updateCallback = callback;
    }

    @Override
    public boolean isReuploadRequested() {
        return this.isReuploadRequested;
    }

    @Override
    public void onReupload() {
        this.isReuploadRequested = false;
    }

    @Override
    public void computeMipmaps() {
        // The chain is rebuilt from the base image alone; the second argument is read through the
        // Minecraft instance on every call.
        final var result = MipmapGenerator.m_118054_(
                this.mainImage[0],
                Minecraft.m_91087_().f_91066_.m_232119_().m_231551_()
        );
        // Level 0 is the base image itself; the old higher levels and the generated levels beyond
        // mainImage.length are closed. Only mainImage.length levels are copied; a shorter result
        // makes arraycopy throw.
        for (int level = 1; level < this.mainImage.length; level++) {
            this.mainImage[level].close();
        }
        // For example, with four levels held and five generated, old levels 1 to 3 and result[4]
        // are closed, and result[0..3] are copied in.
        for (int level = this.mainImage.length; level < result.length; level++) {
            result[level].close();
        }
        System.arraycopy(result, 0, this.mainImage, 0, this.mainImage.length);
    }

    @Override
    public void setPixel(final int x, final int y, final int color) {
        this.mainImage[0].m_84988_(x, y, color);
        // The flag stays set until onReupload, so many writes in one callback lead to a single
        // rebuild.
        this.isReuploadRequested = true;
    }

    @Override
    public int getPixel(final int x, final int y) {
        // Reads level 0 only, the image that setPixel writes and that mipmaps are built from.
        return this.mainImage[0].m_84985_(x, y);
    }
}
