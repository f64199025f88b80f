// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec.uv;

import codechicken.lib.util.Copyable;

/** A texture coordinate; tex is the index of the face or sheet it belongs to. */
public class UV implements Copyable<UV> {
    public double u, v;
    public int tex;

    public UV() {
    }

    public UV(double u, double v) {
        this(u, v, 0);
    }

    public UV(double u, double v, int tex) {
        this.u = u;
        this.v = v;
        this.tex = tex;
    }

    public UV set(double u, double v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public UV set(UV uv) {
        tex = uv.tex;
        return set(uv.u, uv.v);
    }

    @Override
    public UV copy() {
        return new UV(u, v, tex);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UV uv && uv.u == u && uv.v == v && uv.tex == tex;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(u, v, tex);
    }

    @Override
    public String toString() {
        return "UV(" + u + ", " + v + ")";
    }
}
