// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/** Block to renderer table; the world renderer asks it before drawing a block's baked model. */
public class BlockRenderingRegistry {
    private static final Map<Block, ICCBlockRenderer> blockRenderers = new ConcurrentHashMap<>();

    public static void registerRenderer(Block block, ICCBlockRenderer renderer) {
        ICCBlockRenderer previous = blockRenderers.putIfAbsent(block, renderer);
        if (previous != null) throw new IllegalArgumentException("Renderer already registered for " + block + ": " + previous);
    }

    /** The block's renderer if it passes the predicate, else null. */
    static ICCBlockRenderer findFor(Block block, Predicate<ICCBlockRenderer> pred) {
        ICCBlockRenderer renderer = blockRenderers.get(block);
        return renderer != null && pred.test(renderer) ? renderer : null;
    }

    /**
     * Host hook, standing in for the chunk renderer: draws the state through its block's registered
     * renderer if that renderer can handle it here. Returns whether it drew.
     */
    public static boolean renderBlock(BlockState state, BlockPos pos, BlockAndTintGetter world, PoseStack poseStack,
                                      VertexConsumer builder, RandomSource random, ModelData data, RenderType renderType) {
        ICCBlockRenderer renderer = findFor(state.m_60734_(), r -> r.canHandleBlock(world, pos, state, renderType));
        if (renderer == null) return false;
        renderer.renderBlock(state, pos, world, poseStack, builder, random, data, renderType);
        return true;
    }
}
