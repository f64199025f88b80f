// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls, plus the arithmetic PoseStack needs.
package com.mojang.math;

/** Rotation quaternion i, j, k (vector part) and r (scalar part). */
public final class Quaternion {
    private float i;
    private float j;
    private float k;
    private float r;

    public Quaternion(float i, float j, float k, float r) {
        this.i = i;
        this.j = j;
        this.k = k;
        this.r = r;
    }

    /** Rotation about X, then Y, then Z, angles in radians: qx * qy * qz. */
    public static Quaternion m_175228_(float x, float y, float z) {
        Quaternion q = new Quaternion((float) Math.sin(x / 2), 0F, 0F, (float) Math.cos(x / 2));
        q.mul(new Quaternion(0F, (float) Math.sin(y / 2), 0F, (float) Math.cos(y / 2)));
        q.mul(new Quaternion(0F, 0F, (float) Math.sin(z / 2), (float) Math.cos(z / 2)));
        return q;
    }

    /** this = this * other (Hamilton product). */
    public void mul(Quaternion o) {
        float ni = r * o.i + i * o.r + j * o.k - k * o.j;
        float nj = r * o.j - i * o.k + j * o.r + k * o.i;
        float nk = r * o.k + i * o.j - j * o.i + k * o.r;
        float nr = r * o.r - i * o.i - j * o.j - k * o.k;
        i = ni;
        j = nj;
        k = nk;
        r = nr;
    }

    public float i() { return i; }

    public float j() { return j; }

    public float k() { return k; }

    public float r() { return r; }
}
