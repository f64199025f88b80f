// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.model;

import net.minecraft.client.resources.model.BakedModel;

/** A model that gives its own transforms per perspective. */
public interface PerspectiveModel extends BakedModel {
    PerspectiveModelState getModelState();
}
