// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/**
 * A baked quad. Vertex data: {@link #VERTEX_SIZE} ints per vertex, in order x, y, z (float bits), colour
 * (0xAABBGGRR), u, v (float bits), light (block | sky << 16), normal (signed bytes x | y << 8 | z << 16, 127 = 1.0).
 */
public class BakedQuad {
    public static final int VERTEX_SIZE = 8;

    protected final int[] vertices;
    protected final int tintIndex;
    protected final Direction direction;
    protected final TextureAtlasSprite sprite;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
    }

    public int[] getVertices() {
        return vertices;
    }

    public int m_111305_() {
        return tintIndex;
    }

    public boolean m_111304_() {
        return tintIndex != -1;
    }

    public Direction getDirection() {
        return direction;
    }

    public TextureAtlasSprite getSprite() {
        return sprite;
    }
}
