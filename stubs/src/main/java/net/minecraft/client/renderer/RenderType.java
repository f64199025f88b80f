// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls, and the static fields
// its RenderTypeLookup reads by reflection.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final RenderType SOLID = blockType("solid");
    private static final RenderType CUTOUT_MIPPED = blockType("cutout_mipped");
    private static final RenderType CUTOUT = blockType("cutout");
    private static final RenderType TRANSLUCENT = blockType("translucent");
    /** Entity types for a texture; the same texture gives the same instance. */
    static final Function<ResourceLocation, RenderType> ENTITY_CUTOUT = textured("entity_cutout");
    static final Function<ResourceLocation, RenderType> ENTITY_TRANSLUCENT_CULL = textured("entity_translucent_cull");

    public final VertexFormat f_110389_;
    public final VertexFormat.Mode f_110390_;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.f_110389_ = format;
        this.f_110390_ = mode;
    }

    public static RenderType m_110451_() {
        return SOLID;
    }

    public static RenderType m_110463_() {
        return CUTOUT;
    }

    public static RenderType m_110457_() {
        return CUTOUT_MIPPED;
    }

    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    public VertexFormat m_110508_() {
        return f_110389_;
    }

    private static RenderType blockType(String name) {
        // Block types carry only a texture state, the block atlas. Minecraft's also set shader,
        // lightmap and other states, and they do GL work.
        return new CompositeRenderType(name, DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS,
                new CompositeState(new RenderStateShard.TextureStateShard(TextureAtlas.LOCATION_BLOCKS)), false);
    }

    private static Function<ResourceLocation, RenderType> textured(String name) {
        Map<ResourceLocation, RenderType> made = new ConcurrentHashMap<>();
        return texture -> made.computeIfAbsent(texture, location -> new CompositeRenderType(name,
                DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS,
                new CompositeState(new RenderStateShard.TextureStateShard(location)), false));
    }

    public static final class CompositeRenderType extends RenderType {
        public final CompositeState f_110511_;
        public final boolean f_110514_;

        public CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, CompositeState state,
                                   boolean outline) {
            super(name, format, mode, () -> state.f_110576_.m_110185_(), () -> state.f_110576_.m_110188_());
            this.f_110511_ = state;
            this.f_110514_ = outline;
        }
    }

    public static final class CompositeState {
        public final RenderStateShard.EmptyTextureStateShard f_110576_;

        public CompositeState(RenderStateShard.EmptyTextureStateShard textureState) {
            this.f_110576_ = textureState;
        }
    }
}
