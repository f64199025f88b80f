// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec;

import codechicken.lib.render.CCRenderState;
import codechicken.lib.render.pipeline.IVertexOperation;

/** An affine transformation of positions (and of normals) usable as a vertex operation. */
public abstract class Transformation implements IVertexOperation {
    public static final int operationIndex = IVertexOperation.registerOperation();

    public abstract void apply(Vector3 vec);

    public abstract void applyN(Vector3 normal);

    /** Makes mat = this * mat, so that mat then applies mat first and this after it. */
    public void apply(Matrix4 mat) {
        Vector3 o = new Vector3();
        apply(o);
        Vector3[] axes = { new Vector3(1, 0, 0), new Vector3(0, 1, 0), new Vector3(0, 0, 1) };
        Matrix4 t = new Matrix4().setIdentity();
        for (int c = 0; c < 3; c++) {
            apply(axes[c]);
            axes[c].subtract(o);
            t.m[c] = axes[c].x;
            t.m[4 + c] = axes[c].y;
            t.m[8 + c] = axes[c].z;
        }
        t.m[3] = o.x;
        t.m[7] = o.y;
        t.m[11] = o.z;
        mat.leftMultiply(t);
    }

    /** This transformation about the given point instead of the origin. */
    public Transformation at(Vector3 point) {
        return new TransformationList(new Translation(-point.x, -point.y, -point.z), this, new Translation(point.x, point.y, point.z));
    }

    @Override
    public boolean load(CCRenderState state) {
        return true;
    }

    @Override
    public void operate(CCRenderState state) {
        apply(state.vert.vec);
        applyN(state.normal);
    }

    @Override
    public int operationID() {
        return operationIndex;
    }
}
