// Stand-in for Minecraft 1.19.2 (no registry serves it): a vertex consumer that keeps what it is given, no GL buffer.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Every finished vertex (m_5752_) lands in {@link #vertices}; the host reads and {@link #clear()}s it. */
public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    private Vertex current = new Vertex();
    private int[] defaultColor;

    /**
     * The capacity is ignored here, unlike Minecraft, which allocates a native buffer sized from
     * it.
     */
    public BufferBuilder(int capacity) {
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        current.x = x;
        current.y = y;
        current.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        current.color = new int[]{r, g, b, a};
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        current.u = u;
        current.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        current.overlay = u & 0xFFFF | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        current.light = u & 0xFFFF | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        current.nx = x;
        current.ny = y;
        current.nz = z;
        return this;
    }

    @Override
    public void m_5752_() {
        // While a default colour is set, this stub lets it overwrite a colour given by m_6122_,
        // unlike Minecraft, which throws IllegalStateException on that colour call.
        if (defaultColor != null) {
            current.color = defaultColor.clone();
        }
        vertices.add(current);
        current = new Vertex();
    }

    @Override
    public void m_7404_(int r, int g, int b, int a) {
        defaultColor = new int[]{r, g, b, a};
    }

    @Override
    public void m_141991_() {
        defaultColor = null;
    }

    public void clear() {
        vertices.clear();
        current = new Vertex();
    }

    public static final class Vertex {
        public double x, y, z;
        /** r, g, b, a in 0..255 */
        public int[] color = {255, 255, 255, 255};
        public float u, v;
        /** packed: u | v << 16 */
        public int overlay, light;
        public float nx, ny, nz;

        @Override
        public String toString() {
            return String.format("(%.4f, %.4f, %.4f) rgba(%d, %d, %d, %d) uv(%.4f, %.4f) light %x overlay %x normal(%.3f, %.3f, %.3f)",
                    x, y, z, color[0], color[1], color[2], color[3], u, v, light, overlay, nx, ny, nz);
        }
    }
}
