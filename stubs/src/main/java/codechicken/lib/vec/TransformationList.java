// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Applies its transformations in order, the first one first. */
public class TransformationList extends Transformation {
    public final List<Transformation> transformations = new ArrayList<>();

    public TransformationList(Transformation... transforms) {
        transformations.addAll(Arrays.asList(transforms));
    }

    /** One matrix doing what the whole list does. */
    public Matrix4 compile() {
        Matrix4 mat = new Matrix4().setIdentity();
        apply(mat);
        return mat;
    }

    @Override
    public void apply(Matrix4 mat) {
        for (Transformation t : transformations) t.apply(mat);
    }

    @Override
    public void apply(Vector3 v) {
        for (Transformation t : transformations) t.apply(v);
    }

    @Override
    public void applyN(Vector3 normal) {
        for (Transformation t : transformations) t.applyN(normal);
    }
}
