/*
 * Extends the texture atlas so its sprites can be edited and rebuilt every tick. After each reload
 * it keeps the values of the name-to-sprite map, and it stores the width and height from the
 * preparations for getWidth and getHeight. At the end of every tick it walks those sprites and
 * runs each sprite's update callback. For sprites that raised a reupload request, it regenerates
 * mipmaps, calls m_118416_ and clears the request. Sprites are reached through the
 * ScaffoldAtlasSprite hooks that TextureAtlasSpriteMixin adds.
 */
package io.karma.scaffold.client.mixins;

import io.karma.scaffold.client.hooks.ScaffoldAtlasSprite;
import io.karma.scaffold.client.hooks.ScaffoldTextureAtlas;

import java.util.Collection;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TextureAtlas.class)
public final class TextureAtlasMixin implements ScaffoldTextureAtlas {
    @Final
    @Shadow
    private Map<ResourceLocation, TextureAtlasSprite> texturesByName;
    @Unique
    private Collection<TextureAtlasSprite> unorderedTextures;

    @Unique
    private int width;
    @Unique
    private int height;

    @Inject(
            method = "reload",
            at = { @At("TAIL") }
    )
    private void afterReload(final TextureAtlas.Preparations preparations, final CallbackInfo cbi) {
        // values() is a view backed by the map, so later changes to the map show up here without
        // copying again.
        this.unorderedTextures = this.texturesByName.values();
        this.width = preparations.f_118332_;
        this.height = preparations.f_118333_;
    }

    @Inject(
            method = "tick",
            at = { @At("TAIL") },
            cancellable = true
    )
    private void afterTick(final CallbackInfo cbi) {
        // Before the first reload the collection is still null, so the tick hook does nothing.
        if(this.unorderedTextures == null) {
            cbi.cancel();
            return;
        }

        for(final var texture : this.unorderedTextures) {
            // The cast holds because TextureAtlasSpriteMixin makes every TextureAtlasSprite
            // implement ScaffoldAtlasSprite.
            final var spicySprite = (ScaffoldAtlasSprite) texture;

            // let the update callback modify the sprite
            final var callback = spicySprite.getUpdateCallback();
            if(callback == null) {
                continue;
            }

            // The sprite is handed to the callback as its own accessor; pixel writes through
            // setPixel raise the flag checked just below.
            callback.accept((ScaffoldAtlasSprite.SpriteAccessor) texture);

            // only update if updating was requested
            if(!spicySprite.isReuploadRequested()) {
                continue;
            }

            // compute mipmaps
            spicySprite.computeMipmaps();

            //noinspection ConstantConditions
            texture.m_118416_();
            // reset upload request state
            spicySprite.onReupload();
        }
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }
}
