// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls; setup and clear run
// the shard's actions, no GL.
package net.minecraft.client.renderer;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    public final String f_110133_;
    /** The same value as f_110133_, under its official name. */
    public final String name;
    protected final Runnable setupState;
    protected final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void m_110185_() {
        setupState.run();
    }

    public void m_110188_() {
        clearState.run();
    }

    @Override
    public String toString() {
        return name;
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(Runnable setupState, Runnable clearState) {
            super("texture", setupState, clearState);
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        public final Optional<ResourceLocation> f_110328_;

        public TextureStateShard(ResourceLocation texture) {
            super(() -> {}, () -> {});
            this.f_110328_ = Optional.of(texture);
        }
    }
}
