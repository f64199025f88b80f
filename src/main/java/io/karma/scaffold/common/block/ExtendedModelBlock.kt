/*
 * Joins several block capability interfaces and adds client-only, part-aware model hooks, each in
 * a world overload (state, position, world) and an item overload (stack). Models default to
 * BlockModels.fullBlock() and transform hooks do nothing. The texture, colour, brightness, side
 * and render-type hooks ignore part and forward to the inherited overloads that take no part. To
 * vary a value by part, an implementer overrides the part overload.
 */
package io.karma.scaffold.common.block

import codechicken.lib.render.CCModel
import codechicken.lib.vec.TransformationList

import io.karma.scaffold.client.render.model.BlockModels

import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@Suppress("FunctionName")
interface ExtendedModelBlock : ModelKeyProvidingBlock, TexturedBlock, ColoredBlock, SideAwareBlock, LightAwareBlock,
                               RenderTypeProvidingBlock {

    /**
     * Here renderType may be null, while the item overload requires one; the default ignores every
     * argument.
     */
    @OnlyIn(Dist.CLIENT)
    fun getModel(
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        renderType: RenderType?
    ): Array<CCModel> = BlockModels.fullBlock()

    @OnlyIn(Dist.CLIENT)
    fun getModel(
        stack: ItemStack,
        renderType: RenderType
    ): Array<CCModel> = BlockModels.fullBlock()

    /**
     * Gets a list to add transformations to; the default leaves it as passed.
     */
    @OnlyIn(Dist.CLIENT)
    fun handleModelTransforms(
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        renderType: RenderType?,
        transforms: TransformationList
    ) {
    }

    /**
     * Also receives the item transform type, so display contexts such as GUI or hand can be told
     * apart.
     */
    @OnlyIn(Dist.CLIENT)
    fun handleModelTransforms(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        renderType: RenderType,
        transforms: TransformationList
    ) {
    }

    /**
     * By default every part gets the same sprite that getTexture returns for that side.
     */
    @OnlyIn(Dist.CLIENT)
    fun getModelTexture(
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        side: Direction,
        renderType: RenderType?,
        part: UInt
    ): TextureAtlasSprite = getTexture(state, pos, world, side, renderType)

    @OnlyIn(Dist.CLIENT)
    fun getModelTexture(
        stack: ItemStack,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ): TextureAtlasSprite = getTexture(stack, side, renderType)

    @OnlyIn(Dist.CLIENT)
    fun getModelColor(
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        side: Direction,
        renderType: RenderType?,
        part: UInt
    ) = getColor(state, pos, world, side, renderType)

    @OnlyIn(Dist.CLIENT)
    fun getModelColor(
        stack: ItemStack,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ) = getColor(stack, side, renderType)

    /**
     * Colour and brightness follow the same rule: part is dropped and the call is forwarded.
     */
    @OnlyIn(Dist.CLIENT)
    fun getModelBrightness(
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        side: Direction,
        renderType: RenderType?,
        part: UInt
    ) = getBrightness(state, pos, world, side, renderType)

    @OnlyIn(Dist.CLIENT)
    fun getModelBrightness(
        stack: ItemStack,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ) = getBrightness(stack, side, renderType)

    /**
     * Takes world before pos, unlike the getModel hooks. The inner call has no part, so it
     * resolves to the inherited overload rather than recursing.
     */
    @OnlyIn(Dist.CLIENT)
    fun shouldRenderSide(
        state: BlockState,
        world: BlockAndTintGetter,
        pos: BlockPos,
        side: Direction,
        renderType: RenderType?,
        part: UInt
    ) = shouldRenderSide(state, world, pos, side, renderType)

    @OnlyIn(Dist.CLIENT)
    fun shouldRenderSide(
        stack: ItemStack,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ) = shouldRenderSide(stack, side, renderType)

    /**
     * Unlike the item overload below, this one passes side on to the inherited check.
     */
    @OnlyIn(Dist.CLIENT)
    fun canRenderWithType(
        state: BlockState,
        world: BlockAndTintGetter,
        pos: BlockPos,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ) = canRenderWithType(state, world, pos, side, renderType)

    /**
     * Forwards only stack, transformType and renderType; side and part are both dropped.
     */
    @OnlyIn(Dist.CLIENT)
    fun canRenderWithType(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ) = canRenderWithType(stack, transformType, renderType)
}
