// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec;

public class Scale extends Transformation {
    public final Vector3 factor;

    public Scale(Vector3 factor) {
        this.factor = factor;
    }

    public Scale(double x, double y, double z) {
        this(new Vector3(x, y, z));
    }

    public Scale(double d) {
        this(d, d, d);
    }

    @Override
    public void apply(Vector3 v) {
        v.multiply(factor);
    }

    /** Normals take the inverse scale, then are made unit length again. */
    @Override
    public void applyN(Vector3 normal) {
        normal.divide(factor).normalize();
    }
}
