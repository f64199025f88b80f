// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.vec;

import codechicken.lib.util.Copyable;
import net.minecraft.world.phys.AABB;

/** An axis-aligned box given by its min and max corners. */
public class Cuboid6 implements Copyable<Cuboid6> {
    public static Cuboid6 full = new Cuboid6(0, 0, 0, 1, 1, 1);

    public Vector3 min, max;

    public Cuboid6(Vector3 min, Vector3 max) {
        this.min = min;
        this.max = max;
    }

    public Cuboid6(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this(new Vector3(minX, minY, minZ), new Vector3(maxX, maxY, maxZ));
    }

    public Cuboid6(AABB bb) {
        this(bb.f_82288_, bb.f_82289_, bb.f_82290_, bb.f_82291_, bb.f_82292_, bb.f_82293_);
    }

    @Override
    public Cuboid6 copy() {
        return new Cuboid6(min.copy(), max.copy());
    }

    public Cuboid6 set(Cuboid6 c) {
        min.set(c.min);
        max.set(c.max);
        return this;
    }

    public Cuboid6 add(Vector3 v) {
        min.add(v);
        max.add(v);
        return this;
    }

    public boolean contains(Vector3 p) {
        return p.x >= min.x && p.x <= max.x && p.y >= min.y && p.y <= max.y && p.z >= min.z && p.z <= max.z;
    }

    public AABB aabb() {
        return new AABB(min.x, min.y, min.z, max.x, max.y, max.z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Cuboid6 c && c.min.equals(min) && c.max.equals(max);
    }

    @Override
    public int hashCode() {
        return 31 * min.hashCode() + max.hashCode();
    }

    @Override
    public String toString() {
        return "Cuboid6(" + min + ", " + max + ")";
    }
}
