// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/** Shape building and exact boolean combination of box sets. */
public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final double EPSILON = 1.0E-7;

    private Shapes() {
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    public static VoxelShape block() {
        return m_83144_();
    }

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        if (x2 - x1 < EPSILON || y2 - y1 < EPSILON || z2 - z1 < EPSILON) return EMPTY;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        return m_83113_(a, b, BooleanOp.f_82695_);
    }

    public static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        return m_83113_(a, b, op);
    }

    /**
     * Splits space along every box edge of both shapes, keeps each grid cell where op holds for the
     * cell's membership in a and b, and merges the kept cells back into boxes.
     */
    public static VoxelShape m_83113_(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op.apply(false, false)) throw new IllegalArgumentException();
        double[][] cuts = new double[3][];
        for (int axis = 0; axis < 3; axis++) {
            TreeSet<Double> set = new TreeSet<>();
            for (AABB box : a.m_83299_()) { set.add(min(box, axis)); set.add(max(box, axis)); }
            for (AABB box : b.m_83299_()) { set.add(min(box, axis)); set.add(max(box, axis)); }
            cuts[axis] = set.stream().mapToDouble(Double::doubleValue).toArray();
        }
        int nx = cuts[0].length - 1, ny = cuts[1].length - 1, nz = cuts[2].length - 1;
        if (nx < 1 || ny < 1 || nz < 1) return EMPTY;
        boolean[][][] kept = new boolean[nx][ny][nz];
        for (int i = 0; i < nx; i++) for (int j = 0; j < ny; j++) for (int k = 0; k < nz; k++) {
            double x = (cuts[0][i] + cuts[0][i + 1]) / 2, y = (cuts[1][j] + cuts[1][j + 1]) / 2, z = (cuts[2][k] + cuts[2][k + 1]) / 2;
            kept[i][j][k] = op.apply(inside(a, x, y, z), inside(b, x, y, z));
        }
        List<AABB> boxes = new ArrayList<>();
        for (int k = 0; k < nz; k++) for (int j = 0; j < ny; j++) for (int i = 0; i < nx; i++) {
            if (!kept[i][j][k]) continue;
            int i2 = i, j2 = j, k2 = k;
            while (i2 + 1 < nx && kept[i2 + 1][j][k]) i2++;
            while (j2 + 1 < ny && filled(kept, i, i2, j2 + 1, j2 + 1, k, k)) j2++;
            while (k2 + 1 < nz && filled(kept, i, i2, j, j2, k2 + 1, k2 + 1)) k2++;
            for (int x = i; x <= i2; x++) for (int y = j; y <= j2; y++) for (int z = k; z <= k2; z++) kept[x][y][z] = false;
            boxes.add(new AABB(cuts[0][i], cuts[1][j], cuts[2][k], cuts[0][i2 + 1], cuts[1][j2 + 1], cuts[2][k2 + 1]));
        }
        return boxes.isEmpty() ? EMPTY : new VoxelShape(boxes);
    }

    /**
     * True when both shapes reach the face between them (a on side dir, b on the opposite side) and
     * a's part of that face lies within b's part.
     */
    public static boolean blockOccudes(VoxelShape a, VoxelShape b, Direction dir) {
        int axis = new int[] {1, 2, 0}[dir.ordinal() / 2];
        boolean positive = dir.ordinal() % 2 == 1;
        VoxelShape faceA = face(a, axis, positive), faceB = face(b, axis, !positive);
        return !faceA.m_83281_() && !faceB.m_83281_() && m_83113_(faceA, faceB, BooleanOp.f_82685_).m_83281_();
    }

    /** The boxes of s that touch the unit cell's face on the given side, stretched across the cell on that axis. */
    private static VoxelShape face(VoxelShape s, int axis, boolean positive) {
        VoxelShape out = EMPTY;
        for (AABB box : s.m_83299_()) {
            if (positive ? Math.abs(max(box, axis) - 1) > EPSILON : Math.abs(min(box, axis)) > EPSILON) continue;
            double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_};
            lo[axis] = 0;
            hi[axis] = 1;
            out = m_83110_(out, m_83048_(lo[0], lo[1], lo[2], hi[0], hi[1], hi[2]));
        }
        return out;
    }

    private static boolean filled(boolean[][][] kept, int i1, int i2, int j1, int j2, int k1, int k2) {
        for (int i = i1; i <= i2; i++) for (int j = j1; j <= j2; j++) for (int k = k1; k <= k2; k++) if (!kept[i][j][k]) return false;
        return true;
    }

    private static boolean inside(VoxelShape s, double x, double y, double z) {
        for (AABB box : s.m_83299_()) if (box.contains(x, y, z)) return true;
        return false;
    }

    private static double min(AABB box, int axis) {
        return axis == 0 ? box.f_82288_ : axis == 1 ? box.f_82289_ : box.f_82290_;
    }

    private static double max(AABB box, int axis) {
        return axis == 0 ? box.f_82291_ : axis == 1 ? box.f_82292_ : box.f_82293_;
    }
}
