// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec.uv;

public class UVScale extends UVTransformation {
    public final double su, sv;

    public UVScale(double su, double sv) {
        this.su = su;
        this.sv = sv;
    }

    @Override
    public void apply(UV uv) {
        uv.u *= su;
        uv.v *= sv;
    }
}
