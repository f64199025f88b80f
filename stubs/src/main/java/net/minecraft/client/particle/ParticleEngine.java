// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class ParticleEngine {
    /** Every particle added, in order. */
    public final List<Particle> particles = new ArrayList<>();

    public void m_107344_(Particle particle) {
        particles.add(particle);
    }
}
