// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.client;

import java.util.Iterator;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet implements Iterable<RenderType> {
    private static final ChunkRenderTypeSet NONE = new ChunkRenderTypeSet(List.of());

    private final List<RenderType> types;

    private ChunkRenderTypeSet(List<RenderType> types) {
        this.types = types;
    }

    /** The chunk layers: solid, cutout mipped, cutout, translucent. */
    public static ChunkRenderTypeSet all() {
        return of(RenderType.m_110451_(), RenderType.m_110457_(), RenderType.m_110463_(), RenderType.m_110466_());
    }

    public static ChunkRenderTypeSet none() {
        return NONE;
    }

    public static ChunkRenderTypeSet of(RenderType... types) {
        // Keeps argument order without duplicates; Forge's set is a bit set that iterates in
        // chunk-layer order.
        return new ChunkRenderTypeSet(List.of(types).stream().distinct().toList());
    }

    @Override
    public Iterator<RenderType> iterator() {
        return types.iterator();
    }
}
