// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls, with real matrix arithmetic.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;

import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of poses: a position matrix and a normal matrix each. It starts with one identity pose. */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        Matrix4f pose = new Matrix4f();
        pose.setIdentity();
        Matrix3f normal = new Matrix3f();
        normal.setIdentity();
        poses.addLast(new Pose(pose, normal));
    }

    public void m_85837_(double x, double y, double z) {
        poses.getLast().pose.multiplyWithTranslation((float) x, (float) y, (float) z);
    }

    public void m_85841_(float x, float y, float z) {
        Pose last = poses.getLast();
        last.pose.multiply(Matrix4f.createScaleMatrix(x, y, z));
        if (x == y && y == z) {
            // A uniform scale keeps normal directions; only a negative one flips them.
            if (x < 0F) {
                last.normal.mul(-1F);
            }
        } else {
            last.normal.mul(Matrix3f.createScaleMatrix(1F / x, 1F / y, 1F / z));
        }
    }

    public void m_85845_(Quaternion rotation) {
        Pose last = poses.getLast();
        last.pose.multiply(rotation);
        last.normal.mul(rotation);
    }

    public void m_85836_() {
        Pose last = poses.getLast();
        poses.addLast(new Pose(last.pose.copy(), last.normal.copy()));
    }

    public void m_85849_() {
        poses.removeLast();
    }

    public Pose m_85850_() {
        return poses.getLast();
    }

    public void m_166856_() {
        Pose last = poses.getLast();
        last.pose.setIdentity();
        last.normal.setIdentity();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }
    }
}
