// Stand-in for Minecraft 1.19.2 (no registry serves it): the normal matrix PoseStack needs.
package com.mojang.math;

/** 3x3 matrix, field mRC = row R, column C. new Matrix3f() is the zero matrix. */
public final class Matrix3f {
    public float m00, m01, m02;
    public float m10, m11, m12;
    public float m20, m21, m22;

    public Matrix3f() {
    }

    public Matrix3f(Matrix3f o) {
        m00 = o.m00; m01 = o.m01; m02 = o.m02;
        m10 = o.m10; m11 = o.m11; m12 = o.m12;
        m20 = o.m20; m21 = o.m21; m22 = o.m22;
    }

    /** The rotation matrix of a unit quaternion. */
    public Matrix3f(Quaternion q) {
        float x = q.i(), y = q.j(), z = q.k(), w = q.r();
        m00 = 1 - 2 * (y * y + z * z); m01 = 2 * (x * y - z * w); m02 = 2 * (x * z + y * w);
        m10 = 2 * (x * y + z * w); m11 = 1 - 2 * (x * x + z * z); m12 = 2 * (y * z - x * w);
        m20 = 2 * (x * z - y * w); m21 = 2 * (y * z + x * w); m22 = 1 - 2 * (x * x + y * y);
    }

    public static Matrix3f createScaleMatrix(float x, float y, float z) {
        Matrix3f m = new Matrix3f();
        m.m00 = x;
        m.m11 = y;
        m.m22 = z;
        return m;
    }

    public void setIdentity() {
        m00 = 1; m01 = 0; m02 = 0;
        m10 = 0; m11 = 1; m12 = 0;
        m20 = 0; m21 = 0; m22 = 1;
    }

    /** this = this * o */
    public void mul(Matrix3f o) {
        float a00 = m00 * o.m00 + m01 * o.m10 + m02 * o.m20;
        float a01 = m00 * o.m01 + m01 * o.m11 + m02 * o.m21;
        float a02 = m00 * o.m02 + m01 * o.m12 + m02 * o.m22;
        float a10 = m10 * o.m00 + m11 * o.m10 + m12 * o.m20;
        float a11 = m10 * o.m01 + m11 * o.m11 + m12 * o.m21;
        float a12 = m10 * o.m02 + m11 * o.m12 + m12 * o.m22;
        float a20 = m20 * o.m00 + m21 * o.m10 + m22 * o.m20;
        float a21 = m20 * o.m01 + m21 * o.m11 + m22 * o.m21;
        float a22 = m20 * o.m02 + m21 * o.m12 + m22 * o.m22;
        m00 = a00; m01 = a01; m02 = a02;
        m10 = a10; m11 = a11; m12 = a12;
        m20 = a20; m21 = a21; m22 = a22;
    }

    public void mul(Quaternion q) {
        mul(new Matrix3f(q));
    }

    public void mul(float s) {
        m00 *= s; m01 *= s; m02 *= s;
        m10 *= s; m11 *= s; m12 *= s;
        m20 *= s; m21 *= s; m22 *= s;
    }

    public Matrix3f copy() {
        return new Matrix3f(this);
    }
}
