// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec.uv;

/** Rotates texture coordinates by angle radians about (0, 0). */
public class UVRotation extends UVTransformation {
    public final double angle;

    public UVRotation(double angle) {
        this.angle = angle;
    }

    @Override
    public void apply(UV uv) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        uv.set(uv.u * cos - uv.v * sin, uv.u * sin + uv.v * cos);
    }
}
