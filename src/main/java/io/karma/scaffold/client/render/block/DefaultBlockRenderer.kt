/*
 * Draws a block in the world, or as an item, by rendering each model part one face at a time.
 * Optional block interfaces decide which faces are drawn and what brightness they use. For every
 * part and each of the six directions, a GeometryBlock's per-part callbacks take priority.
 * Otherwise RenderTypeProvidingBlock and SideAwareBlock filter the faces and LightAwareBlock
 * supplies the brightness. Models come from ModelCache, which is handed getBlockModel or
 * getItemModel to build them. Colour and texture from the inherited getters are applied as
 * ColourMultiplier and IconTransformation operations.
 */
package io.karma.scaffold.client.render.block

import codechicken.lib.render.CCRenderState
import codechicken.lib.render.pipeline.ColourMultiplier
import codechicken.lib.vec.Matrix4
import codechicken.lib.vec.uv.IconTransformation
import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.client.render.model.ModelCache
import io.karma.scaffold.common.block.GeometryBlock
import io.karma.scaffold.common.block.LightAwareBlock
import io.karma.scaffold.common.block.RenderTypeProvidingBlock
import io.karma.scaffold.common.block.SideAwareBlock
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.util.RandomSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object DefaultBlockRenderer : AbstractBlockRenderer() {
    /**
     * Taken from RenderingRegistry once, when the object is first initialised, and returned
     * unchanged by getRenderId.
     */
    private val renderId = RenderingRegistry.getNextBlockType()

    override fun renderBlock(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, renderState: CCRenderState, mv: Matrix4, random: RandomSource, renderType: RenderType?) {
        val block = state.m_60734_()
        // The lambda lets ModelCache build the parts with getBlockModel, keyed by state, world,
        // position and render type.
        val models = ModelCache.getOrCreateBlockModel(state, world, pos, renderType) { getBlockModel(state, pos, world, renderType) }
        for (partIndex in models.indices) {
            val part = models[partIndex]
            for (side in Direction.values()) {
                // GeometryBlock checks take the part index, so each part can hide its own faces. A
                // null renderType skips every face here and for RenderTypeProvidingBlock, but a
                // block implementing neither interface still draws.
                if (block is GeometryBlock) {
                    if (!block.shouldRenderSide(state, world, pos, side, renderType, partIndex.toUInt()))
                        continue
                    if (renderType == null || !block.canRenderWithType(state, world, pos, side, renderType, partIndex.toUInt()))
                        continue
                } else {
                    // A block may implement both interfaces, and the face is drawn only if every
                    // check it implements passes.
                    if (block is RenderTypeProvidingBlock) {
                        if (renderType == null || !block.canRenderWithType(state, world, pos, side, renderType))
                            continue
                    }
                    if (block is SideAwareBlock) {
                        if (!block.shouldRenderSide(state, world, pos, side, renderType))
                            continue
                    }
                }
                if (block is GeometryBlock) {
                    val brightness = block.getModelBrightness(state, pos, world, side, renderType, partIndex.toUInt())
                    // A brightness of -1 means light the face from the world at pos. Any other
                    // value is used as a fixed brightness with computed lighting turned off.
                    if (brightness == -1) {
                        renderState.computeLighting = true
                        renderState.setBrightness(world, pos)
                    } else {
                        renderState.computeLighting = false
                        renderState.brightness = brightness
                    }
                } else if (block is LightAwareBlock) {
                    val brightness = block.getBrightness(state, pos, world, side, renderType)
                    if (brightness == -1) {
                        renderState.computeLighting = true
                        renderState.setBrightness(world, pos)
                    } else {
                        renderState.computeLighting = false
                        renderState.brightness = brightness
                    }
                }
                // Each part stores its vertices in Direction order, four per face. For example,
                // ordinal 2 gives the range 8 to 12.
                val start: Int = side.ordinal shl 2 // Four vertices per side
                val end = start + 4
                val colorOp = ColourMultiplier(getBlockColor(state, pos, world, side, renderType, partIndex).toInt())
                val textureOp = IconTransformation(getBlockTexture(state, pos, world, side, renderType, partIndex))
                // The light matrix is passed only when lighting is computed, so fixed brightness
                // is not overridden by per-vertex world light.
                if (renderState.computeLighting) {
                    part.render(renderState, start, end, mv, renderState.lightMatrix, textureOp, colorOp)
                } else {
                    part.render(renderState, start, end, mv, textureOp, colorOp)
                }
            }
        }
    }

    override fun renderItem(stack: ItemStack, transformType: ItemTransforms.TransformType, renderState: CCRenderState, mv: Matrix4, packedLight: Int, packedOverlay: Int, renderType: RenderType) {
        // Nothing is drawn when m_49814_ yields null for the stack's item.
        val block = Block.m_49814_(stack.m_41720_()) ?: return
        val models = ModelCache.getOrCreateItemModel(stack, transformType, renderType) { getItemModel(stack, renderType) }
        // packedLight is the default brightness for every face. Faces that use the -1 sentinel
        // fall back to it instead of world lighting.
        renderState.brightness = packedLight
        renderState.overlay = packedOverlay
        for (partIndex in models.indices) {
            val part = models[partIndex]
            for (side in Direction.values()) {
                // These are the same filtering rules as renderBlock, but they use the stack and
                // transform type. renderType is never null here, so no null check is needed.
                val ok = if (block is GeometryBlock)
                    block.shouldRenderSide(stack, side, renderType, partIndex.toUInt()) && (block.canRenderWithType(stack, transformType, side, renderType, partIndex.toUInt()))
                else {
                    (block !is RenderTypeProvidingBlock || block.canRenderWithType(stack, transformType, renderType)) && (block !is SideAwareBlock || block.shouldRenderSide(stack, side, renderType))
                }
                if (ok) {
                    if (block is GeometryBlock) {
                        val brightness = block.getModelBrightness(stack, side, renderType, partIndex.toUInt())
                        renderState.brightness = if (brightness == -1) {
                            renderState.computeLighting = true
                            packedLight
                        } else {
                            renderState.computeLighting = false
                            brightness
                        }
                    } else if (block is LightAwareBlock) {
                        val brightness = block.getBrightness(stack, side, renderType)
                        renderState.brightness = if (brightness == -1) {
                            renderState.computeLighting = true
                            packedLight
                        } else {
                            renderState.computeLighting = false
                            brightness
                        }
                    }
                    val start: Int = side.ordinal shl 2 // Four vertices per side
                    val end = start + 4
                    val colorOp = ColourMultiplier(getItemColor(stack, side, renderType, partIndex).toInt())
                    val textureOp = IconTransformation(getItemTexture(stack, side, renderType, partIndex))
                    // Unlike renderBlock, no light matrix is ever passed, even when
                    // computeLighting was set to true above.
                    part.render(renderState, start, end, mv, textureOp, colorOp)
                }
            }
        }
    }

    /**
     * This is the identifier assigned when the object was initialised.
     */
    override fun getRenderId(): UInt {
        return renderId
    }
}
