// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.model;

/** Names a set of per-perspective item transforms; the stand-in keeps only the name. */
public class PerspectiveModelState {
    public final String name;

    public PerspectiveModelState(String name) {
        this.name = name;
    }
}
