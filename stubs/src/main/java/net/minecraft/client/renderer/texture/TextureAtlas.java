// Stand-in for Minecraft 1.19.2 (no registry serves it): what io.karma.scaffold and its mixin use; no GL.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Host side: build sprites with this atlas, then {@code reload(new Preparations(width, height, sprites))}.
 */
public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> texturesByName = new HashMap<>();

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }

    /** Replaces the sprites with the prepared ones. */
    public void reload(Preparations preparations) {
        texturesByName.clear();
        for (TextureAtlasSprite sprite : preparations.sprites) {
            texturesByName.put(sprite.getName(), sprite);
        }
    }

    public void tick() {
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return texturesByName.get(name);
    }

    public static class Preparations {
        public final int f_118332_;
        public final int f_118333_;
        final List<TextureAtlasSprite> sprites;

        public Preparations(int width, int height, List<TextureAtlasSprite> sprites) {
            this.f_118332_ = width;
            this.f_118333_ = height;
            this.sprites = sprites;
        }
    }
}
