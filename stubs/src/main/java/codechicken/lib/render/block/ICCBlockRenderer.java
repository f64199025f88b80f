// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.render.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/**
 * BlockRenderingRegistry draws through renderBlock only after canHandleBlock accepts the same
 * arguments.
 */
public interface ICCBlockRenderer {
    boolean canHandleBlock(BlockAndTintGetter world, BlockPos pos, BlockState state, RenderType renderType);

    void renderBlock(BlockState state, BlockPos pos, BlockAndTintGetter world, PoseStack poseStack, VertexConsumer builder,
                     RandomSource random, ModelData data, RenderType renderType);
}
