// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec;

/** A 4x4 matrix, row-major in m; new Matrix4() is all zeros. */
public class Matrix4 extends Transformation {
    public final double[] m = new double[16];

    /**
     * New Matrix4() is all zeros in this stub, unlike CodeChickenLib, whose no-argument Matrix4
     * starts as the identity; call setIdentity before composing.
     */
    public Matrix4() {
    }

    public Matrix4 setIdentity() {
        java.util.Arrays.fill(m, 0);
        m[0] = m[5] = m[10] = m[15] = 1;
        return this;
    }

    public Matrix4 set(Matrix4 mat) {
        System.arraycopy(mat.m, 0, m, 0, 16);
        return this;
    }

    public Matrix4 copy() {
        return new Matrix4().set(this);
    }

    /** this = this * mat */
    public Matrix4 multiply(Matrix4 mat) {
        return set(product(this, mat));
    }

    /** this = mat * this */
    public Matrix4 leftMultiply(Matrix4 mat) {
        return set(product(mat, this));
    }

    private static Matrix4 product(Matrix4 a, Matrix4 b) {
        Matrix4 r = new Matrix4();
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                for (int k = 0; k < 4; k++)
                    r.m[i * 4 + j] += a.m[i * 4 + k] * b.m[k * 4 + j];
        return r;
    }

    @Override
    public void apply(Matrix4 mat) {
        mat.leftMultiply(this);
    }

    @Override
    public void apply(Vector3 v) {
        v.set(m[0] * v.x + m[1] * v.y + m[2] * v.z + m[3], m[4] * v.x + m[5] * v.y + m[6] * v.z + m[7],
            m[8] * v.x + m[9] * v.y + m[10] * v.z + m[11]);
    }

    @Override
    public void applyN(Vector3 n) {
        n.set(m[0] * n.x + m[1] * n.y + m[2] * n.z, m[4] * n.x + m[5] * n.y + m[6] * n.z, m[8] * n.x + m[9] * n.y + m[10] * n.z).normalize();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Matrix4 mat && java.util.Arrays.equals(mat.m, m);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(m);
    }

    @Override
    public String toString() {
        return "Matrix4" + java.util.Arrays.toString(m);
    }
}
