// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> mipmapLevels = new OptionInstance<>(4);

    public OptionInstance<Integer> m_232119_() {
        return mipmapLevels;
    }
}
