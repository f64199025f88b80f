// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.texture;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class TextureUtils {
    public static final ResourceLocation MISSING = new ResourceLocation("minecraft", "missingno");
    private static TextureAtlasSprite fallbackMissing;

    /** The block atlas's sprite, or null when there is no client or the atlas lacks it. */
    private static TextureAtlasSprite blockSprite(ResourceLocation location) {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null ? null : mc.getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(location);
    }

    /** The block atlas's missing sprite; a blank 16x16 sprite covering 0..1 if the atlas has none. */
    public static synchronized TextureAtlasSprite getMissingSprite() {
        TextureAtlasSprite sprite = blockSprite(MISSING);
        if (sprite != null) return sprite;
        if (fallbackMissing == null)
            fallbackMissing = new TextureAtlasSprite(null, new TextureAtlasSprite.Info(MISSING, 16, 16), 0, 16, 16, 0, 0, new NativeImage(16, 16, true));
        return fallbackMissing;
    }

    /** The block atlas's sprite at the location, or the missing sprite. */
    public static TextureAtlasSprite getTexture(ResourceLocation location) {
        TextureAtlasSprite sprite = blockSprite(location);
        return sprite != null ? sprite : getMissingSprite();
    }
}
