/*
 * Combines ICCBlockRenderer and IItemRenderer with default answers. These are fixed `m_` flags,
 * the default block perspective, acceptance of every block, and render types taken from
 * DummyBakedModel; implementers still supply getRenderId.
 */
package io.karma.scaffold.client.render.block

import codechicken.lib.model.PerspectiveModelState
import codechicken.lib.render.block.ICCBlockRenderer
import codechicken.lib.render.item.IItemRenderer
import codechicken.lib.util.TransformUtils

import io.karma.scaffold.client.render.model.DummyBakedModel

import net.minecraft.client.renderer.RenderType
import net.minecraft.core.BlockPos
import net.minecraft.util.RandomSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.ChunkRenderTypeSet
import net.minecraftforge.client.model.data.ModelData

@OnlyIn(Dist.CLIENT)
interface BlockRenderer : ICCBlockRenderer, IItemRenderer {
  override fun m_7541_(): Boolean = false

  override fun m_7539_(): Boolean = false

  override fun m_7547_(): Boolean = true

  override fun getModelState(): PerspectiveModelState? = TransformUtils.DEFAULT_BLOCK

  /**
   * Returns true for any world, position, state and render type, including a null render type.
   */
  override fun canHandleBlock(
    world: BlockAndTintGetter, pos: BlockPos, state: BlockState,
    renderType: RenderType?
  ): Boolean = true

  /**
   * Both overloads take their render types from DummyBakedModel rather than from the block or
   * stack.
   */
  override fun getRenderTypes(state: BlockState, rand: RandomSource, data: ModelData): ChunkRenderTypeSet = DummyBakedModel.getRenderTypes(state, rand, data)

  override fun getRenderTypes(stack: ItemStack, fabulous: Boolean): List<RenderType> = DummyBakedModel.getRenderTypes(stack, fabulous)

  /**
   * This is the only member this interface declares without a body.
   */
  fun getRenderId(): UInt
}
