// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.model;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/** Bakes flat item layers: per sprite a front and a back quad over the 0..1 square, tint index = layer. */
public class ItemQuadBakery {
    public static List<BakedQuad> bakeItem(TextureAtlasSprite... sprites) {
        List<BakedQuad> quads = new ArrayList<>();
        for (int layer = 0; layer < sprites.length; layer++) {
            quads.add(quad(sprites[layer], layer, Direction.SOUTH, 8.5F / 16F, new float[] { 0, 1, 0, 0, 1, 0, 1, 1 }));
            quads.add(quad(sprites[layer], layer, Direction.NORTH, 7.5F / 16F, new float[] { 1, 1, 1, 0, 0, 0, 0, 1 }));
        }
        return quads;
    }

    /** xy: four corners, counter-clockwise seen from the side the quad faces. */
    private static BakedQuad quad(TextureAtlasSprite sprite, int tint, Direction face, float z, float[] xy) {
        int[] data = new int[4 * BakedQuad.VERTEX_SIZE];
        int normal = (face == Direction.SOUTH ? 127 : -127 & 0xFF) << 16;
        for (int k = 0; k < 4; k++) {
            float x = xy[2 * k], y = xy[2 * k + 1];
            int o = k * BakedQuad.VERTEX_SIZE;
            data[o] = Float.floatToRawIntBits(x);
            data[o + 1] = Float.floatToRawIntBits(y);
            data[o + 2] = Float.floatToRawIntBits(z);
            data[o + 3] = -1;
            data[o + 4] = Float.floatToRawIntBits(sprite.m_118409_() + (sprite.m_118410_() - sprite.m_118409_()) * x);
            data[o + 5] = Float.floatToRawIntBits(sprite.m_118411_() + (sprite.m_118412_() - sprite.m_118411_()) * (1 - y));
            data[o + 7] = normal;
        }
        return new BakedQuad(data, tint, face, sprite);
    }
}
