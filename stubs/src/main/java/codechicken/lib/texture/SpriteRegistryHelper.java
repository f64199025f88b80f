// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.texture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Collects IIconRegisters per atlas. The host, standing in for texture stitching, calls
 * collectSprites(atlas) for the sprite locations to put in an atlas, then spritesReady(atlas).
 */
public class SpriteRegistryHelper {
    private static final Map<ResourceLocation, List<IIconRegister>> registers = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Map<ResourceLocation, List<Consumer<TextureAtlasSprite>>>> requested = new LinkedHashMap<>();

    public SpriteRegistryHelper(IEventBus bus) {
    }

    public void addIIconRegister(IIconRegister register) {
        addIIconRegister(TextureAtlas.LOCATION_BLOCKS, register);
    }

    public void addIIconRegister(ResourceLocation atlas, IIconRegister register) {
        synchronized (registers) {
            registers.computeIfAbsent(atlas, a -> new ArrayList<>()).add(register);
        }
    }

    /** Host hook: has every register of the atlas register its sprites; returns sprite location to callbacks. */
    public static synchronized Map<ResourceLocation, List<Consumer<TextureAtlasSprite>>> collectSprites(ResourceLocation atlas) {
        Map<ResourceLocation, List<Consumer<TextureAtlasSprite>>> sprites = new LinkedHashMap<>();
        AtlasRegistrar registrar = (location, onReady) -> sprites.computeIfAbsent(location, l -> new ArrayList<>()).add(onReady);
        for (IIconRegister register : registers.getOrDefault(atlas, List.of())) register.registerIcons(registrar);
        requested.put(atlas, sprites);
        return sprites;
    }

    /** Host hook: after the atlas is reloaded, hands each collected callback its sprite (the missing sprite if absent). */
    public static synchronized void spritesReady(TextureAtlas atlas) {
        requested.getOrDefault(atlas.location(), Map.of()).forEach((location, callbacks) -> {
            TextureAtlasSprite sprite = atlas.getSprite(location);
            for (Consumer<TextureAtlasSprite> callback : callbacks) callback.accept(sprite != null ? sprite : TextureUtils.getMissingSprite());
        });
    }
}
