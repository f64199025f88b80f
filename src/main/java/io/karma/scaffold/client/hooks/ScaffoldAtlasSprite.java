package io.karma.scaffold.client.hooks;

import java.util.function.Consumer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * Client-only: Forge removes this type on a dedicated server, so common or server code must never
 * reference it.
 */
@OnlyIn(Dist.CLIENT)
public interface ScaffoldAtlasSprite {
    /**
     * @return the current width of the atlas sprite
     */
    int getWidth(int mipLevel);

    /**
     * @return the current height of the atlas sprite
     */
    int getHeight(int mipLevel);

    /**
     * @return the current update callback
     */
    @Nullable Consumer<SpriteAccessor> getUpdateCallback();

    /**
     * Sets the update callback of the sprite.
     *
     * @param updateCallback the update callback
     */
    void setUpdateCallback(@Nullable Consumer<SpriteAccessor> updateCallback);

    /**
     * Called when the sprite is reuploaded.
     */
    void onReupload();

    /**
     * Computes the mipmap levels for the sprite.
     */
    void computeMipmaps();

    /**
     * @return whether the sprite has a reupload request
     */
    boolean isReuploadRequested();

    /**
     * Handed to the update callback so it can read and write single pixels at x, y.
     */
    interface SpriteAccessor {
        void setPixel(int x, int y, int color);

        int getPixel(int x, int y);
    }
}
