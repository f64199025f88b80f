// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec;

import codechicken.lib.util.Copyable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A mutable 3D vector; every operation changes this vector and returns it. */
public class Vector3 implements Copyable<Vector3> {
    public double x, y, z;

    public Vector3() {
    }

    public Vector3(double x, double y, double z) {
        set(x, y, z);
    }

    public Vector3(double[] d) {
        this(d[0], d[1], d[2]);
    }

    public Vector3(float[] f) {
        this(f[0], f[1], f[2]);
    }

    public static Vector3 fromBlockPos(BlockPos pos) {
        return new Vector3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public static Vector3 fromEntity(Entity entity) {
        Vec3 p = entity.m_20182_();
        return new Vector3(p.f_82479_, p.f_82480_, p.f_82481_);
    }

    public Vec3 vec3() {
        return new Vec3(x, y, z);
    }

    @Override
    public Vector3 copy() {
        return new Vector3(x, y, z);
    }

    public Vector3 set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vector3 set(double d) {
        return set(d, d, d);
    }

    public Vector3 set(Vector3 v) {
        return set(v.x, v.y, v.z);
    }

    public Vector3 add(double x, double y, double z) {
        return set(this.x + x, this.y + y, this.z + z);
    }

    public Vector3 add(double d) {
        return add(d, d, d);
    }

    public Vector3 add(Vector3 v) {
        return add(v.x, v.y, v.z);
    }

    public Vector3 subtract(double x, double y, double z) {
        return set(this.x - x, this.y - y, this.z - z);
    }

    public Vector3 subtract(double d) {
        return subtract(d, d, d);
    }

    public Vector3 subtract(Vector3 v) {
        return subtract(v.x, v.y, v.z);
    }

    public Vector3 multiply(double x, double y, double z) {
        return set(this.x * x, this.y * y, this.z * z);
    }

    public Vector3 multiply(double d) {
        return multiply(d, d, d);
    }

    public Vector3 multiply(Vector3 v) {
        return multiply(v.x, v.y, v.z);
    }

    public Vector3 divide(double x, double y, double z) {
        return set(this.x / x, this.y / y, this.z / z);
    }

    public Vector3 divide(double d) {
        return divide(d, d, d);
    }

    public Vector3 divide(Vector3 v) {
        return divide(v.x, v.y, v.z);
    }

    public Vector3 crossProduct(Vector3 v) {
        return set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public double dotProduct(Vector3 v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public double mag() {
        return Math.sqrt(dotProduct(this));
    }

    /** Scales to length 1; a zero vector stays zero. */
    public Vector3 normalize() {
        double m = mag();
        return m == 0 ? this : divide(m);
    }

    public Vector3 ceil() {
        return set(Math.ceil(x), Math.ceil(y), Math.ceil(z));
    }

    public double[] toArrayD() {
        return new double[] { x, y, z };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vector3 v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(toArrayD());
    }

    @Override
    public String toString() {
        // This prints each double in full, whereas CodeChickenLib's Vector3 rounds each component
        // to four significant digits through BigDecimal, so logged text can differ.
        return "Vector3(" + x + ", " + y + ", " + z + ")";
    }
}
