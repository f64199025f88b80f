// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render.pipeline;

import codechicken.lib.render.CCRenderState;

/** A per-vertex attribute a model may carry; as an operation it puts the vertex's value into the state. */
public abstract class VertexAttribute<T> implements IVertexOperation {
    public final int operationIndex = IVertexOperation.registerOperation();

    @Override
    public boolean load(CCRenderState state) {
        return true;
    }

    @Override
    public int operationID() {
        return operationIndex;
    }
}
