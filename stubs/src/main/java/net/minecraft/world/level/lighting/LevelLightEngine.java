// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.chunk.DataLayer;
import net.minecraft.world.level.chunk.LightChunkGetter;

/** Plain: stores no light; every member may be overridden. */
public class LevelLightEngine implements LightEventListener {
    public LevelLightEngine(LightChunkGetter chunkGetter, boolean blockLight, boolean skyLight) {
    }

    public void m_7174_(BlockPos pos) {
    }

    public void m_8116_(BlockPos pos, int level) {
    }

    public boolean m_75643_() {
        return false;
    }

    public int m_5738_(int maxUpdates, boolean blockLight, boolean skyLight) {
        return 0;
    }

    public void m_75834_(BlockPos pos, boolean isEmpty) {
    }

    public void m_6191_(SectionPos pos, boolean isEmpty) {
    }

    public void m_6460_(ChunkPos pos, boolean enable) {
    }

    /**
     * Gives null for every layer, whereas Minecraft hands back a listener that reports no light
     * when that layer's engine is absent.
     */
    public LayerLightEventListener m_75814_(LightLayer layer) {
        return null;
    }

    public String m_75816_(LightLayer layer, SectionPos pos) {
        return "";
    }

    public void m_5687_(LightLayer layer, SectionPos pos, DataLayer data, boolean trusted) {
    }

    public void m_6462_(ChunkPos pos, boolean retain) {
    }

    public int m_75831_(BlockPos pos, int amount) {
        return 0;
    }

    public int m_164446_() {
        return 0;
    }

    public int m_164447_() {
        return 0;
    }

    public int m_164448_() {
        return 0;
    }
}
