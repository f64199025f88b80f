// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    /** Host side: baked models by model location. */
    public final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    /** Host side: atlases by location; getAtlas makes an empty one on first use. */
    public final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();

    public TextureAtlas getAtlas(ResourceLocation location) {
        return atlases.computeIfAbsent(location, TextureAtlas::new);
    }

    public BakedModel getModel(ModelResourceLocation location) {
        return models.get(location);
    }
}
