/*
 * Makes a block render with connected textures. Neighbour checks go through canConnect, and each
 * implementer supplies the ConnectedTexture. The default flat texture and the render id both come
 * from that texture and ConnectedTextureBlockRenderer.
 */
package io.karma.scaffold.common.block

import io.karma.scaffold.client.render.block.connected.ConnectedTextureBlockRenderer
import io.karma.scaffold.client.render.texture.ConnectedTexture
import io.karma.scaffold.client.render.texture.ConnectedTextureType

import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

interface ConnectedBlock : RenderIdProvidingBlock, TexturedBlock {
    @OnlyIn(Dist.CLIENT)
    fun canConnect(state: BlockState, world: BlockAndTintGetter, pos: BlockPos, otherPos: BlockPos): Boolean {
        // The default ignores pos and compares the m_60734_ results of the two states, so any two
        // positions whose states match on it connect.
        val otherState = world.m_8055_(otherPos)
        return state.m_60734_() == otherState.m_60734_()
    }

    @OnlyIn(Dist.CLIENT)
    fun getConnectedTexture(state: BlockState, world: BlockAndTintGetter, pos: BlockPos, renderType: RenderType?): ConnectedTexture

    @OnlyIn(Dist.CLIENT)
    override fun getTexture(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, side: Direction, renderType: RenderType?): TextureAtlasSprite {
        // Side is ignored: every face takes the CORNERS sub-texture of the same connected texture.
        return getConnectedTexture(state, world, pos, renderType).getSubTexture(ConnectedTextureType.CORNERS)
    }

    @OnlyIn(Dist.CLIENT)
    override fun getRenderId(): UInt {
        // Every implementer that keeps this default reports the same id as
        // ConnectedTextureBlockRenderer.
        return ConnectedTextureBlockRenderer.getRenderId()
    }
}
