/*
 * Combines the icon-registration, render-id and render-type contracts for blocks that supply a
 * sprite per face, in the world or as an item. Both getTexture defaults return TextureUtils'
 * missing sprite until an implementer overrides them with registered sprites.
 */
package io.karma.scaffold.common.block

import codechicken.lib.texture.IIconRegister
import codechicken.lib.texture.TextureUtils
import io.karma.scaffold.client.render.block.DefaultBlockRenderer
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

public interface TexturedBlock : RenderIdProvidingBlock, IIconRegister, RenderTypeProvidingBlock {

    @OnlyIn(Dist.CLIENT)
    public fun getTexture(
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        side: Direction,
        renderType: RenderType?
    ): TextureAtlasSprite {
        // SpicyTexturedBlock and SpicyConnectedBlock replace this with their registered sprites,
        // and ModelBlock with the model's particle texture.
        return TextureUtils.getMissingSprite()
    }

    @OnlyIn(Dist.CLIENT)
    public fun getTexture(stack: ItemStack, side: Direction, renderType: RenderType): TextureAtlasSprite {
        return TextureUtils.getMissingSprite()
    }

    @OnlyIn(Dist.CLIENT)
    public override fun getRenderId() = DefaultBlockRenderer.getRenderId()

    @OnlyIn(Dist.CLIENT)
    public override fun canRenderWithType(state: BlockState, renderType: RenderType): Boolean {
        // Repeats RenderTypeProvidingBlock's check against RenderType.m_110451_(). Overriding only
        // this method also changes the world and item overloads, which call it.
        return renderType == RenderType.m_110451_()
    }
}
