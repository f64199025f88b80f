// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec.uv;

import java.util.Arrays;
import java.util.List;

public class UVTransformationList extends UVTransformation {
    public final List<UVTransformation> transformations;

    public UVTransformationList(UVTransformation... transforms) {
        transformations = Arrays.asList(transforms);
    }

    @Override
    public void apply(UV uv) {
        for (UVTransformation t : transformations) t.apply(uv);
    }
}
