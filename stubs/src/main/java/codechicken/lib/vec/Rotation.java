// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec;

/** A rotation by angle radians about an axis through the origin (right-handed). */
public class Rotation extends Transformation {
    public final double angle;
    public final Vector3 axis;

    public Rotation(double angle, Vector3 axis) {
        this.angle = angle;
        this.axis = axis.copy().normalize();
    }

    public Rotation(double angle, double x, double y, double z) {
        this(angle, new Vector3(x, y, z));
    }

    @Override
    public void apply(Vector3 v) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        Vector3 cross = axis.copy().crossProduct(v).multiply(sin);
        Vector3 along = axis.copy().multiply(axis.dotProduct(v) * (1 - cos));
        v.multiply(cos).add(cross).add(along);
    }

    @Override
    public void applyN(Vector3 normal) {
        apply(normal);
    }
}
