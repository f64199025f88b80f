// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** Host side: the model of each block state. */
    public final Map<BlockState, BakedModel> models = new HashMap<>();

    public BakedModel m_110910_(BlockState state) {
        return models.get(state);
    }
}
