/*
 * Routes texture and render-type queries through a per-state ModelLike supplied by
 * getModel(state), the one member implementers must write. The stack overload turns a stack into a
 * state and reuses the state overload, so world and item rendering share one model. The render id
 * comes from ModelBlockRenderer, not from the DefaultBlockRenderer id that the parent interfaces
 * report. Icon registration does nothing here.
 */
package io.karma.scaffold.common.block

import codechicken.lib.texture.AtlasRegistrar
import codechicken.lib.texture.TextureUtils
import io.karma.scaffold.client.render.block.ModelBlockRenderer
import io.karma.scaffold.client.render.model.ModelLike
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

public interface ModelBlock : RenderIdProvidingBlock, TexturedBlock {

    @OnlyIn(Dist.CLIENT)
    public fun getModel(state: BlockState): ModelLike

    @OnlyIn(Dist.CLIENT)
    public fun getModel(stack: ItemStack): ModelLike {
        // The state used is always Block.m_49814_(item).m_49966_(), so every stack with the same
        // `item` resolves to one model, whatever else the stack holds.
        val item = stack.m_41720_()
        return getModel(Block.m_49814_(item).m_49966_())
    }

    /**
     * Implements the icon-registration hook as a no-op, so no sprites reach the atlas from this
     * interface.
     */
    @OnlyIn(Dist.CLIENT)
    public override fun registerIcons(registrar: AtlasRegistrar?) {
    }

    @OnlyIn(Dist.CLIENT)
    public override fun getTexture(
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        side: Direction,
        renderType: RenderType?
    ): TextureAtlasSprite {
        // pos, world, side and renderType are ignored, and the model's particle texture for the
        // state is used for every face and layer.
        return getModel(state).getParticleTexture(state)
    }

    @OnlyIn(Dist.CLIENT)
    public override fun getTexture(stack: ItemStack, side: Direction, renderType: RenderType): TextureAtlasSprite {
        // Items get the missing sprite rather than a model texture, unlike the world overload
        // above.
        return TextureUtils.getMissingSprite()
    }

    /**
     * Replaces the DefaultBlockRenderer id given by RenderIdProvidingBlock and TexturedBlock.
     */
    @OnlyIn(Dist.CLIENT)
    public override fun getRenderId() = ModelBlockRenderer.getRenderId()

    @OnlyIn(Dist.CLIENT)
    public override fun canRenderWithType(
        state: BlockState,
        world: BlockAndTintGetter,
        pos: BlockPos,
        direction: Direction,
        renderType: RenderType
    ): Boolean {
        // All three overloads defer to the model, so TexturedBlock's default check against
        // RenderType.m_110451_() does not apply to model blocks.
        return getModel(state).canRenderWithType(renderType)
    }

    @OnlyIn(Dist.CLIENT)
    public override fun canRenderWithType(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        renderType: RenderType
    ): Boolean {
        return getModel(stack).canRenderWithType(renderType)
    }

    @OnlyIn(Dist.CLIENT)
    public override fun canRenderWithType(state: BlockState, renderType: RenderType): Boolean {
        return getModel(state).canRenderWithType(renderType)
    }
}
