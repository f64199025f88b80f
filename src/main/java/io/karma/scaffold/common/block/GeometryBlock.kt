/*
 * Bundles the texture, colour, light, side and render-type hooks with a default model for the
 * deprecated geometry path. The default model is a full cube, and the default transform hooks do
 * nothing. Every part-indexed overload drops part and calls the matching hook from the inherited
 * interfaces. Overriding a base hook therefore changes every part at once, and overriding an
 * overload here is the only way to vary by part.
 */
package io.karma.scaffold.common.block

import codechicken.lib.render.CCModel
import codechicken.lib.vec.Cuboid6
import codechicken.lib.vec.TransformationList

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

@Deprecated("Use ModelBlock instead")
interface GeometryBlock : ModelKeyProvidingBlock, TexturedBlock, ColoredBlock, SideAwareBlock, LightAwareBlock, RenderTypeProvidingBlock {
    @OnlyIn(Dist.CLIENT)
    fun getModel(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, renderType: RenderType?): Array<CCModel> {
        return arrayOf(CCModel.quadModel(24).generateBlock(0, Cuboid6.full).computeNormals())
    }

    @OnlyIn(Dist.CLIENT)
    fun getModel(stack: ItemStack, renderType: RenderType): Array<CCModel> {
        return arrayOf(CCModel.quadModel(24).generateBlock(0, Cuboid6.full).computeNormals())
    }

    /**
     * This is an empty default: transforms stays as the caller passed it unless an implementer
     * appends to it.
     */
    @OnlyIn(Dist.CLIENT)
    fun handleModelTransforms(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, renderType: RenderType?, transforms: TransformationList) {}

    @OnlyIn(Dist.CLIENT)
    fun handleModelTransforms(stack: ItemStack, transformType: ItemTransforms.TransformType, renderType: RenderType, transforms: TransformationList) {}

    @OnlyIn(Dist.CLIENT)
    fun getModelTexture(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, side: Direction, renderType: RenderType?, part: UInt): TextureAtlasSprite {
        return getTexture(state, pos, world, side, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun getModelTexture(stack: ItemStack, side: Direction, renderType: RenderType, part: UInt): TextureAtlasSprite {
        return getTexture(stack, side, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun getModelColor(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, side: Direction, renderType: RenderType?, part: UInt): UInt {
        return getColor(state, pos, world, side, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun getModelColor(stack: ItemStack, side: Direction, renderType: RenderType, part: UInt): UInt {
        return getColor(stack, side, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun getModelBrightness(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, side: Direction, renderType: RenderType?, part: UInt): Int {
        return getBrightness(state, pos, world, side, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun getModelBrightness(stack: ItemStack, side: Direction, renderType: RenderType, part: UInt): Int {
        return getBrightness(stack, side, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun shouldRenderSide(state: BlockState, world: BlockAndTintGetter, pos: BlockPos, side: Direction, renderType: RenderType?, part: UInt): Boolean {
        return shouldRenderSide(state, world, pos, side, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun shouldRenderSide(stack: ItemStack, side: Direction, renderType: RenderType, part: UInt): Boolean {
        return shouldRenderSide(stack, side, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun canRenderWithType(
        state: BlockState,
        world: BlockAndTintGetter,
        pos: BlockPos,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ): Boolean {
        return canRenderWithType(state, world, pos, side, renderType)
    }

    @OnlyIn(Dist.CLIENT)
    fun canRenderWithType(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        side: Direction,
        renderType: RenderType,
        part: UInt
    ): Boolean {
        return canRenderWithType(stack, transformType, renderType)
    }
}
