// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;

public class Sheets {
    private static final RenderType CUTOUT_BLOCK_SHEET = RenderType.ENTITY_CUTOUT.apply(TextureAtlas.LOCATION_BLOCKS);
    private static final RenderType TRANSLUCENT_CULL_BLOCK_SHEET =
            RenderType.ENTITY_TRANSLUCENT_CULL.apply(TextureAtlas.LOCATION_BLOCKS);

    public static RenderType m_110791_() {
        return TRANSLUCENT_CULL_BLOCK_SHEET;
    }

    public static RenderType cutoutBlockSheet() {
        return CUTOUT_BLOCK_SHEET;
    }
}
