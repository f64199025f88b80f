/*
 * Picks the model, sprite, colour and transformations for a block state or item stack, and drives
 * the shared CCRenderState singleton into the abstract render hooks. Each lookup asks the block
 * from `m_60734_` or `m_49814_` first as a GeometryBlock, then as a TexturedBlock or ColoredBlock,
 * and otherwise falls back to a fixed default. renderBlock and renderItem first reset and bind
 * CCRenderState, then compile the transformations into a Matrix4 `mv`. Only after that do they
 * call the abstract overloads, which must draw through that already-bound state.
 */
package io.karma.scaffold.client.render.block

import codechicken.lib.render.CCModel
import codechicken.lib.render.CCRenderState
import codechicken.lib.render.buffer.TransformingVertexConsumer
import codechicken.lib.texture.TextureUtils
import codechicken.lib.vec.Cuboid6
import codechicken.lib.vec.Matrix4
import codechicken.lib.vec.TransformationList

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer

import io.karma.scaffold.client.render.pipeline.Transformations
import io.karma.scaffold.common.block.ColoredBlock
import io.karma.scaffold.common.block.GeometryBlock
import io.karma.scaffold.common.block.TexturedBlock

import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms.TransformType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.util.RandomSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.ChunkRenderTypeSet
import net.minecraftforge.client.model.data.ModelData

@OnlyIn(Dist.CLIENT)
abstract class AbstractBlockRenderer : BlockRenderer {
  companion object {
    /**
     * A GeometryBlock supplies its own array of parts. Any other block gets one full-cube model,
     * built anew on each call: quadModel(24) holds 6 faces × 4 vertices, generateBlock fills them
     * from index 0 with Cuboid6.full, and computeNormals adds the normals.
     */
    fun getBlockModel(
      state: BlockState, pos: BlockPos, world: BlockAndTintGetter, renderType: RenderType?
    ): Array<CCModel> = if (state.m_60734_() is GeometryBlock) {
      val block = state.m_60734_() as GeometryBlock
      block.getModel(state, pos, world, renderType)
    } else arrayOf(CCModel.quadModel(24).generateBlock(0, Cuboid6.full).computeNormals())

    /**
     * GeometryBlock is tested first, so a block that also implements TexturedBlock uses its
     * per-part model texture. `part` is only passed on in that branch, through `toUInt()`, so -1
     * would arrive as 4294967295.
     */
    fun getBlockTexture(
      state: BlockState, pos: BlockPos, world: BlockAndTintGetter, side: Direction,
      renderType: RenderType?, part: Int = 0
    ): TextureAtlasSprite = if (state.m_60734_() is GeometryBlock) {
      val block = state.m_60734_() as GeometryBlock
      block.getModelTexture(state, pos, world, side, renderType, part.toUInt())
    } else if (state.m_60734_() is TexturedBlock) {
      val block = state.m_60734_() as TexturedBlock
      block.getTexture(state, pos, world, side, renderType)
    } else TextureUtils.getMissingSprite()

    /**
     * Follows the same order as getBlockTexture. The fallback is the all-ones value 0xFFFFFFFFu,
     * which is also returned for a ColoredBlock that is not a GeometryBlock only when that
     * interface returns it.
     */
    fun getBlockColor(
      state: BlockState, pos: BlockPos, world: BlockAndTintGetter, side: Direction,
      renderType: RenderType?, part: Int = 0
    ): UInt = if (state.m_60734_() is GeometryBlock) {
      val block = state.m_60734_() as GeometryBlock
      block.getModelColor(state, pos, world, side, renderType, part.toUInt())
    } else if (state.m_60734_() is ColoredBlock) {
      val block = state.m_60734_() as ColoredBlock
      block.getColor(state, pos, world, side, renderType)
    } else 0xFFFFFFFFu

    /**
     * A GeometryBlock writes into a fresh TransformationList through handleModelTransforms. Any
     * other block gets the shared Transformations.emptyTransformationList instead of a new list.
     */
    fun getBlockTransforms(
      state: BlockState, pos: BlockPos, world: BlockAndTintGetter, renderType: RenderType?
    ): TransformationList = if (state.m_60734_() is GeometryBlock) {
      val block = state.m_60734_() as GeometryBlock
      TransformationList().also { block.handleModelTransforms(state, pos, world, renderType, it) }
    } else Transformations.emptyTransformationList

    fun getItemModel(stack: ItemStack, renderType: RenderType): Array<CCModel> {
      // Unlike the other item lookups there is no early return here. A null block fails the `is`
      // check and gets the default cube.
      val block = Block.m_49814_(stack.m_41720_())
      return if (block is GeometryBlock) {
        block.getModel(stack, renderType)
      } else arrayOf(CCModel.quadModel(24).generateBlock(0, Cuboid6.full).computeNormals())
    }

    fun getItemTexture(
      stack: ItemStack, side: Direction, renderType: RenderType,
      part: Int = 0
    ): TextureAtlasSprite {
      // A null block from `m_49814_` ends the lookup at once with the missing sprite.
      val block = Block.m_49814_(stack.m_41720_()) ?: return TextureUtils.getMissingSprite()
      return if (block is GeometryBlock) {
        block.getModelTexture(stack, side, renderType, part.toUInt())
      } else if (block is TexturedBlock) {
        block.getTexture(stack, side, renderType)
      } else TextureUtils.getMissingSprite()
    }

    fun getItemColor(
      stack: ItemStack, side: Direction, renderType: RenderType,
      part: Int = 0
    ): UInt {
      val block = Block.m_49814_(stack.m_41720_()) ?: return 0xFFFFFFFFu
      return if (block is GeometryBlock) {
        block.getModelColor(stack, side, renderType, part.toUInt())
      } else if (block is ColoredBlock) {
        block.getColor(stack, side, renderType)
      } else 0xFFFFFFFFu
    }

    fun getItemTransforms(
      stack: ItemStack, transformType: TransformType, renderType: RenderType
    ): TransformationList {
      val block = Block.m_49814_(stack.m_41720_()) ?: return Transformations.emptyTransformationList
      return if (block is GeometryBlock) {
        TransformationList().also { block.handleModelTransforms(stack, transformType, renderType, it) }
      } else Transformations.emptyTransformationList
    }
  }

  override fun renderBlock(
    state: BlockState, pos: BlockPos, world: BlockAndTintGetter,
    matrixStack: PoseStack, builder: VertexConsumer, random: RandomSource,
    data: ModelData, renderType: RenderType?
  ) {
    // The singleton is reset before the null check, so even a call with no render type leaves it
    // cleared and then draws nothing.
    val renderState = CCRenderState.instance()
    renderState.reset()
    if (renderType == null) return
    renderState.run {
      // Vertices pass through a TransformingVertexConsumer so they follow the pose stack, using
      // the vertex format from `renderType.m_110508_()`.
      bind(TransformingVertexConsumer(builder, matrixStack), renderType.m_110508_())
      setBrightness(world, pos)
      lightMatrix.locate(world, pos)
    }
    // The block's transformations are compiled once into the matrix handed to the subclass.
    val mv = getBlockTransforms(state, pos, world, renderType).compile()
    renderBlock(state, pos, world, renderState, mv, random, renderType)
  }

  override fun renderItem(
    stack: ItemStack, transformType: TransformType, matrixStack: PoseStack,
    source: MultiBufferSource, packedLight: Int, packedOverlay: Int
  ) {
    val renderState = CCRenderState.instance()
    // The abstract renderItem runs once for every type in ChunkRenderTypeSet.all(). Each run is
    // bracketed by `m_110185_` and `m_110188_`, and the singleton is reset and rebound each time
    // because it is shared across iterations.
    ChunkRenderTypeSet.all().forEach { renderType ->
      val mv = getItemTransforms(stack, transformType, renderType).compile()
      renderType.m_110185_()
      renderState.run {
        reset()
        bind(renderType, source, matrixStack)
      }
      renderItem(stack, transformType, renderState, mv, packedLight, packedOverlay, renderType)
      renderType.m_110188_()
    }
  }

  /**
   * Draws one block through a CCRenderState that is already reset, bound and lit, with `mv`
   * holding the compiled block transformations.
   */
  abstract fun renderBlock(
    state: BlockState, pos: BlockPos, world: BlockAndTintGetter,
    renderState: CCRenderState, mv: Matrix4, random: RandomSource, renderType: RenderType?
  )

  /**
   * Draws an item once per render type through a CCRenderState already bound to `source` for that
   * type.
   */
  abstract fun renderItem(
    stack: ItemStack, transformType: TransformType, renderState: CCRenderState,
    mv: Matrix4, packedLight: Int, packedOverlay: Int, renderType: RenderType
  )
}
