// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.util;

import codechicken.lib.model.PerspectiveModelState;

public class TransformUtils {
    public static final PerspectiveModelState DEFAULT_BLOCK = new PerspectiveModelState("block");
    public static final PerspectiveModelState DEFAULT_ITEM = new PerspectiveModelState("item");
}
