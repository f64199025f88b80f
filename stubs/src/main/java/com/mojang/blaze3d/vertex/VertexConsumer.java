// Stand-in for Minecraft 1.19.2 with Forge 43's IForgeVertexConsumer default folded in (no registry serves them):
// only what io.karma.scaffold calls.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

import net.minecraft.client.renderer.block.model.BakedQuad;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    void m_7404_(int r, int g, int b, int a);

    void m_141991_();

    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, int light, int overlay) {
        putBulkData(pose, quad, r, g, b, 1F, light, overlay, false);
    }

    /**
     * Writes each vertex of the quad (layout in {@link BakedQuad}): position through the pose matrix, normal through
     * the normal matrix, colour r, g, b, a (times the quad's own colour when readExistingColor), the quad's uv, and the
     * given light and overlay.
     */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light,
                             int overlay, boolean readExistingColor) {
        int[] data = quad.getVertices();
        Matrix4f m = pose.pose();
        Matrix3f n = pose.normal();
        for (int i = 0; i + BakedQuad.VERTEX_SIZE <= data.length; i += BakedQuad.VERTEX_SIZE) {
            float x = Float.intBitsToFloat(data[i]);
            float y = Float.intBitsToFloat(data[i + 1]);
            float z = Float.intBitsToFloat(data[i + 2]);
            int colour = data[i + 3];
            float cr = r, cg = g, cb = b, ca = a;
            if (readExistingColor) {
                cr *= (colour & 0xFF) / 255F;
                cg *= (colour >> 8 & 0xFF) / 255F;
                cb *= (colour >> 16 & 0xFF) / 255F;
                ca *= (colour >>> 24) / 255F;
            }
            int packedNormal = data[i + 7];
            float nx = (byte) packedNormal / 127F;
            float ny = (byte) (packedNormal >> 8) / 127F;
            float nz = (byte) (packedNormal >> 16) / 127F;
            m_5483_(m.m00 * x + m.m01 * y + m.m02 * z + m.m03,
                    m.m10 * x + m.m11 * y + m.m12 * z + m.m13,
                    m.m20 * x + m.m21 * y + m.m22 * z + m.m23);
            m_6122_(Math.round(cr * 255F), Math.round(cg * 255F), Math.round(cb * 255F), Math.round(ca * 255F));
            m_7421_(Float.intBitsToFloat(data[i + 4]), Float.intBitsToFloat(data[i + 5]));
            m_7122_(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
            m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF);
            m_5601_(n.m00 * nx + n.m01 * ny + n.m02 * nz,
                    n.m10 * nx + n.m11 * ny + n.m12 * nz,
                    n.m20 * nx + n.m21 * ny + n.m22 * nz);
            m_5752_();
        }
    }
}
