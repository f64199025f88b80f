// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render.pipeline;

import codechicken.lib.render.CCRenderState;
import java.util.concurrent.atomic.AtomicInteger;

/** One step applied to each vertex as CCRenderState writes a model. */
public interface IVertexOperation {
    AtomicInteger NEXT_ID = new AtomicInteger();

    static int registerOperation() {
        return NEXT_ID.getAndIncrement();
    }

    /** Called once before the vertices are written; an operation returning false is left out. */
    boolean load(CCRenderState state);

    /** Called for each vertex, after the state holds the vertex's attributes. */
    void operate(CCRenderState state);

    int operationID();
}
