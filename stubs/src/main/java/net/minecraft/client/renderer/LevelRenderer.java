// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.renderer;

public class LevelRenderer {
    /** How many times all chunks were marked for a rebuild. */
    public int allChangedCount;

    public void m_109818_() {
        allChangedCount++;
    }
}
