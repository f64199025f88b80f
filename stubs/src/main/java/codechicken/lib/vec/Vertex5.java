// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec;

import codechicken.lib.util.Copyable;
import codechicken.lib.vec.uv.UV;
import codechicken.lib.vec.uv.UVTransformation;

/** A position with a texture coordinate. */
public class Vertex5 implements Copyable<Vertex5> {
    public Vector3 vec;
    public UV uv;

    public Vertex5() {
        this(new Vector3(), new UV());
    }

    public Vertex5(Vector3 vec, UV uv) {
        this.vec = vec;
        this.uv = uv;
    }

    public Vertex5(double x, double y, double z, double u, double v, int tex) {
        this(new Vector3(x, y, z), new UV(u, v, tex));
    }

    public Vertex5 set(Vertex5 v) {
        vec.set(v.vec);
        uv.set(v.uv);
        return this;
    }

    public Vertex5 apply(Transformation t) {
        t.apply(vec);
        return this;
    }

    public Vertex5 apply(UVTransformation t) {
        t.apply(uv);
        return this;
    }

    @Override
    public Vertex5 copy() {
        return new Vertex5(vec.copy(), uv.copy());
    }

    @Override
    public String toString() {
        return "Vertex5(" + vec + ", " + uv + ")";
    }
}
