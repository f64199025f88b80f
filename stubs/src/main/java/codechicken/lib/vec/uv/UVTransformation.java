// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec.uv;

import codechicken.lib.render.CCRenderState;
import codechicken.lib.render.pipeline.IVertexOperation;

/** A transformation of texture coordinates usable as a vertex operation. */
public abstract class UVTransformation implements IVertexOperation {
    public static final int operationIndex = IVertexOperation.registerOperation();

    public abstract void apply(UV uv);

    /** This transformation about the given point instead of (0, 0). */
    public UVTransformation at(UV point) {
        return new UVTransformationList(new UVTranslation(-point.u, -point.v), this, new UVTranslation(point.u, point.v));
    }

    @Override
    public boolean load(CCRenderState state) {
        return true;
    }

    @Override
    public void operate(CCRenderState state) {
        apply(state.vert.uv);
    }

    @Override
    public int operationID() {
        return operationIndex;
    }
}
