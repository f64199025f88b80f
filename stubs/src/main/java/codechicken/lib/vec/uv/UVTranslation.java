// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec.uv;

public class UVTranslation extends UVTransformation {
    public final double du, dv;

    public UVTranslation(double du, double dv) {
        this.du = du;
        this.dv = dv;
    }

    @Override
    public void apply(UV uv) {
        uv.u += du;
        uv.v += dv;
    }
}
