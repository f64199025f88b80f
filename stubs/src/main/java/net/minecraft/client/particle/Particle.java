// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    public final ClientLevel level;
    public double x, y, z;
    public double xd, yd, zd;
    public float f_107227_ = 1F;
    public float f_107228_ = 1F;
    public float f_107229_ = 1F;
    public float f_107230_ = 1F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The velocity is kept exactly. Minecraft's Particle adds random spread to it.
     */
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }
}
