// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;

public interface LightEventListener {
    void m_7174_(BlockPos pos);

    void m_8116_(BlockPos pos, int level);

    boolean m_75643_();

    int m_5738_(int maxUpdates, boolean blockLight, boolean skyLight);

    /**
     * Does nothing here, whereas Minecraft's default forwards to m_6191_ with the section holding
     * the position.
     */
    default void m_75834_(BlockPos pos, boolean isEmpty) {
    }

    void m_6191_(SectionPos pos, boolean isEmpty);

    void m_6460_(ChunkPos pos, boolean enable);
}
