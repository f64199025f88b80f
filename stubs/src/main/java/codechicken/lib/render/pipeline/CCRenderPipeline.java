// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render.pipeline;

import codechicken.lib.render.CCRenderState;
import java.util.ArrayList;
import java.util.List;

/** The operations run on each vertex, in order; dependencies go before the operation that asked for them. */
public class CCRenderPipeline {
    private final CCRenderState state;
    public final List<IVertexOperation> ops = new ArrayList<>();

    public CCRenderPipeline(CCRenderState state) {
        this.state = state;
    }

    public void reset() {
        ops.clear();
    }

    public void setPipeline(IVertexOperation... operations) {
        ops.clear();
        for (IVertexOperation op : operations) {
            if (op.load(state)) ops.add(op);
        }
    }

    public void addDependency(VertexAttribute<?> attrib) {
        if (!ops.contains(attrib) && attrib.load(state)) ops.add(attrib);
    }

    public void operate() {
        for (IVertexOperation op : ops) op.operate(state);
    }
}
