// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec.uv;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** Maps a 0..1 texture coordinate onto the sprite's area of its atlas. */
public class IconTransformation extends UVTransformation {
    public TextureAtlasSprite icon;

    public IconTransformation(TextureAtlasSprite icon) {
        this.icon = icon;
    }

    @Override
    public void apply(UV uv) {
        uv.set(icon.m_118409_() + uv.u * (icon.m_118410_() - icon.m_118409_()), icon.m_118411_() + uv.v * (icon.m_118412_() - icon.m_118411_()));
    }
}
