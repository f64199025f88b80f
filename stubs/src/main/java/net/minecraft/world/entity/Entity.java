// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    public Level f_19853_;
    public Vec3 position = new Vec3(0, 0, 0);
    public Vec3 deltaMovement = new Vec3(0, 0, 0);
    public float width = 0.6F;
    public float height = 1.8F;
    private final SynchedEntityData entityData = new SynchedEntityData();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
    }

    /** [position] */
    public Vec3 m_20182_() {
        return position;
    }

    /** [getX] */
    public double m_20185_() {
        return position.f_82479_;
    }

    /** [getZ] */
    public double m_20189_() {
        return position.f_82481_;
    }

    /** [getBbWidth] */
    public float m_20205_() {
        return width;
    }

    /** [getBoundingBox] width by height, standing on the position. */
    public AABB m_20191_() {
        // The box is rebuilt from the public fields on each call, while Minecraft keeps a stored
        // box that setPos updates.
        double x = position.f_82479_, y = position.f_82480_, z = position.f_82481_, r = width / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + height, z + r);
    }

    /** [getDeltaMovement] */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** [getType] */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** [getEntityData] */
    public SynchedEntityData m_20088_() {
        return entityData;
    }
}
