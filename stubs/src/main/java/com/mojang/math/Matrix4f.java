// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls, plus the arithmetic PoseStack needs.
package com.mojang.math;

/** 4x4 matrix, field mRC = row R, column C; points are column vectors. new Matrix4f() is the zero matrix. */
public final class Matrix4f {
    public float m00, m01, m02, m03;
    public float m10, m11, m12, m13;
    public float m20, m21, m22, m23;
    public float m30, m31, m32, m33;

    public Matrix4f() {
    }

    public Matrix4f(Matrix4f o) {
        m00 = o.m00; m01 = o.m01; m02 = o.m02; m03 = o.m03;
        m10 = o.m10; m11 = o.m11; m12 = o.m12; m13 = o.m13;
        m20 = o.m20; m21 = o.m21; m22 = o.m22; m23 = o.m23;
        m30 = o.m30; m31 = o.m31; m32 = o.m32; m33 = o.m33;
    }

    /** The rotation matrix of a unit quaternion. */
    public Matrix4f(Quaternion q) {
        Matrix3f r = new Matrix3f(q);
        m00 = r.m00; m01 = r.m01; m02 = r.m02;
        m10 = r.m10; m11 = r.m11; m12 = r.m12;
        m20 = r.m20; m21 = r.m21; m22 = r.m22;
        m33 = 1;
    }

    /** Perspective projection, fov in degrees. */
    public static Matrix4f m_27625_(double fov, float aspect, float near, float far) {
        float f = (float) (1.0 / Math.tan(Math.toRadians(fov) / 2.0));
        Matrix4f m = new Matrix4f();
        m.m00 = f / aspect;
        m.m11 = f;
        m.m22 = (far + near) / (near - far);
        m.m23 = 2F * far * near / (near - far);
        m.m32 = -1F;
        return m;
    }

    /** VDWidget passes a Float field of view. */
    public static Matrix4f m_27625_(float fov, float aspect, float near, float far) {
        return m_27625_((double) fov, aspect, near, far);
    }

    public static Matrix4f m_162203_(float left, float right, float bottom, float top, float near, float far) {
        Matrix4f m = new Matrix4f();
        m.m00 = 2F / (right - left);
        m.m11 = 2F / (top - bottom);
        m.m22 = -2F / (far - near);
        m.m03 = -(right + left) / (right - left);
        m.m13 = -(top + bottom) / (top - bottom);
        m.m23 = -(far + near) / (far - near);
        m.m33 = 1F;
        return m;
    }

    public static Matrix4f createScaleMatrix(float x, float y, float z) {
        Matrix4f m = new Matrix4f();
        m.m00 = x;
        m.m11 = y;
        m.m22 = z;
        m.m33 = 1F;
        return m;
    }

    public void setIdentity() {
        m00 = 1; m01 = 0; m02 = 0; m03 = 0;
        m10 = 0; m11 = 1; m12 = 0; m13 = 0;
        m20 = 0; m21 = 0; m22 = 1; m23 = 0;
        m30 = 0; m31 = 0; m32 = 0; m33 = 1;
    }

    /** this = this * o */
    public void multiply(Matrix4f o) {
        float[] a = {m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22, m23, m30, m31, m32, m33};
        float[] b = {o.m00, o.m01, o.m02, o.m03, o.m10, o.m11, o.m12, o.m13, o.m20, o.m21, o.m22, o.m23, o.m30, o.m31, o.m32, o.m33};
        float[] c = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0F;
                for (int n = 0; n < 4; n++) {
                    sum += a[row * 4 + n] * b[n * 4 + col];
                }
                c[row * 4 + col] = sum;
            }
        }
        m00 = c[0]; m01 = c[1]; m02 = c[2]; m03 = c[3];
        m10 = c[4]; m11 = c[5]; m12 = c[6]; m13 = c[7];
        m20 = c[8]; m21 = c[9]; m22 = c[10]; m23 = c[11];
        m30 = c[12]; m31 = c[13]; m32 = c[14]; m33 = c[15];
    }

    public void multiply(Quaternion q) {
        multiply(new Matrix4f(q));
    }

    /** this = this * translation(x, y, z) */
    public void multiplyWithTranslation(float x, float y, float z) {
        m03 += m00 * x + m01 * y + m02 * z;
        m13 += m10 * x + m11 * y + m12 * z;
        m23 += m20 * x + m21 * y + m22 * z;
        m33 += m30 * x + m31 * y + m32 * z;
    }

    public Matrix4f copy() {
        return new Matrix4f(this);
    }
}
