// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render.buffer;

import codechicken.lib.vec.Matrix4;
import codechicken.lib.vec.Transformation;
import codechicken.lib.vec.Vector3;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

/** Passes vertices on to another consumer, with positions and normals transformed. */
public class TransformingVertexConsumer implements VertexConsumer {
    private final VertexConsumer delegate;
    private final Transformation transform, normalTransform;
    private final Vector3 vec = new Vector3();

    public TransformingVertexConsumer(VertexConsumer delegate, Transformation transform) {
        this.delegate = delegate;
        this.transform = normalTransform = transform;
    }

    /** Uses the stack's current pose as it is now. */
    public TransformingVertexConsumer(VertexConsumer delegate, PoseStack stack) {
        this.delegate = delegate;
        Matrix4f p = stack.m_85850_().pose();
        Matrix3f n = stack.m_85850_().normal();
        transform = new Matrix4();
        double[] m = ((Matrix4) transform).m;
        double[] v = { p.m00, p.m01, p.m02, p.m03, p.m10, p.m11, p.m12, p.m13, p.m20, p.m21, p.m22, p.m23, p.m30, p.m31, p.m32, p.m33 };
        System.arraycopy(v, 0, m, 0, 16);
        Matrix4 normal = new Matrix4().setIdentity();
        double[] w = { n.m00, n.m01, n.m02, 0, n.m10, n.m11, n.m12, 0, n.m20, n.m21, n.m22 };
        System.arraycopy(w, 0, normal.m, 0, w.length);
        normalTransform = normal;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        transform.apply(vec.set(x, y, z));
        delegate.m_5483_(vec.x, vec.y, vec.z);
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        normalTransform.applyN(vec.set(x, y, z));
        delegate.m_5601_((float) vec.x, (float) vec.y, (float) vec.z);
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        delegate.m_6122_(r, g, b, a);
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        delegate.m_7421_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        delegate.m_7122_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        delegate.m_7120_(u, v);
        return this;
    }

    @Override
    public void m_5752_() {
        delegate.m_5752_();
    }

    @Override
    public void m_7404_(int r, int g, int b, int a) {
        delegate.m_7404_(r, g, b, a);
    }

    @Override
    public void m_141991_() {
        delegate.m_141991_();
    }
}
