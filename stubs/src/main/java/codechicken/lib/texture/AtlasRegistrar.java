// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.texture;

import java.util.function.Consumer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/** Asks an atlas for a sprite; onReady gets it once the atlas is stitched. */
public interface AtlasRegistrar {
    void registerSprite(ResourceLocation location, Consumer<TextureAtlasSprite> onReady);
}
