// Stand-in for Minecraft 1.19.2 with Forge 43's IForgeBakedModel defaults folded in (no registry serves them):
// only what io.karma.scaffold calls.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

public interface BakedModel {
    List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random);

    boolean m_7541_();

    boolean m_7539_();

    boolean m_7547_();

    boolean m_7521_();

    TextureAtlasSprite m_6160_();

    ItemOverrides m_7343_();

    /** Models that name no render types are drawn solid. */
    default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        // Always solid here, where Forge takes the render layers registered for the block state.
        return ChunkRenderTypeSet.of(RenderType.m_110451_());
    }

    default List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) {
        // Always solid here, where Forge derives the render type from the stack.
        return List.of(RenderType.m_110451_());
    }

    default List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data,
                                     RenderType renderType) {
        return m_213637_(state, side, random);
    }
}
