/*
 * Draws blocks as eight corner slices, and each face of a slice gets a sub-texture chosen from the
 * block's neighbouring connections. renderBlock takes the thread's cleared ConnectionContext and
 * fills it with update. It then passes the context to renderConnectedBlock, which falls back to
 * DefaultBlockRenderer for blocks that are not ConnectedBlock. The subclass supplies slice
 * geometry through createModelSlice; it is built once into the lazy model array and served through
 * ModelCache. Items skip the connection logic and use the default renderer.
 */
package io.karma.scaffold.client.render.block.connected

import codechicken.lib.render.CCModel
import codechicken.lib.render.CCRenderState
import codechicken.lib.render.pipeline.ColourMultiplier
import codechicken.lib.texture.TextureUtils
import codechicken.lib.vec.Matrix4
import codechicken.lib.vec.uv.IconTransformation
import io.karma.scaffold.client.render.block.AbstractBlockRenderer
import io.karma.scaffold.client.render.block.DefaultBlockRenderer
import io.karma.scaffold.client.render.model.ModelCache
import io.karma.scaffold.client.render.texture.ConnectedTexture
import io.karma.scaffold.client.render.texture.ConnectedTextureType
import io.karma.scaffold.common.block.ConnectedBlock
import io.karma.scaffold.common.util.Scaffold
import java.util.Locale
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.util.RandomSource
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
abstract class AbstractConnectedBlockRenderer : AbstractBlockRenderer() {
    /**
     * Built once, under a lock, on first use. Entry i holds the models of
     * ConnectedBlockSlice.values()[i], so lookups by ordinal depend on this enum order.
     */
    val model: Array<Array<CCModel>> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ConnectedBlockSlice.values().map { createModelSlice(it) }.toTypedArray()
    }

    abstract fun createModelSlice(slice: ConnectedBlockSlice): Array<CCModel>

    override fun renderBlock(
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        renderState: CCRenderState,
        mv: Matrix4,
        random: RandomSource,
        renderType: RenderType?
    ) {
        val context = ConnectionContext.instance
        // Without a render type no connections are computed and nothing is drawn.
        if (renderType == null) {
            return
        }
        context.update(world, pos, renderType)
        renderConnectedBlock(context, state, pos, world, renderState, mv, random, renderType)
    }

    override fun renderItem(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        renderState: CCRenderState,
        mv: Matrix4,
        packedLight: Int,
        packedOverlay: Int,
        renderType: RenderType
    ) {
        DefaultBlockRenderer.renderItem(stack, transformType, renderState, mv, packedLight, packedOverlay, renderType)
    }

    fun renderConnectedBlock(
        context: ConnectionContext,
        state: BlockState,
        pos: BlockPos,
        world: BlockAndTintGetter,
        renderState: CCRenderState,
        mv: Matrix4,
        random: RandomSource,
        renderType: RenderType?
    ) {
        val block = state.m_60734_()
        if (block !is ConnectedBlock) {
            DefaultBlockRenderer.renderBlock(state, pos, world, renderState, mv, random, renderType)
            return
        }
        val texture = block.getConnectedTexture(state, world, pos, renderType)
        // One transformation is reused for every face: getIconTransform swaps its icon just before
        // each render call, so the missing sprite is only a placeholder.
        val iconTransform = IconTransformation(TextureUtils.getMissingSprite())
        ConnectedBlockSlice.values().forEach { slice ->
            val sliceStates = context[slice]
            // The suffix, such as ":tnw" for TNW, keeps each slice's cache entry apart; on a miss
            // the lambda supplies that slice's models.
            val models = ModelCache.getOrCreateBlockModel(
                state, world, pos, renderType, ":" + slice.name.lowercase(Locale.ROOT)
            ) { model[slice.ordinal] }
            models.forEach { part ->
                for (dir in slice.faces) {
                    // update stores a state for every face of every slice, so this lookup is
                    // non-null once the context was filled for a ConnectedBlock.
                    val connState = sliceStates[dir]!!
                    if (connState != ConnectionState.HIDDEN) {
                        // Each face spans four consecutive vertices, ordered by direction
                        val packIndex = dir.ordinal
                        // With directions ordered DOWN, UP, NORTH, SOUTH, WEST, EAST, UP (ordinal
                        // 1) renders vertices 4 up to 8. The multiplier -1 sets every channel to
                        // full, leaving colours unchanged, while debugging tints each slice with
                        // its debugColor.
                        part.render(
                            renderState, packIndex shl 2, (packIndex shl 2) + 4,
                            mv, renderState.lightMatrix,
                            getIconTransform(iconTransform, texture, connState),
                            ColourMultiplier(if (Scaffold.enableCTDebugging) slice.debugColor.toInt() else -1)
                        )
                    }
                }
            }
        }
    }

    /**
     * Mutates and returns the passed transformation, mapping the state to a ConnectedTextureType
     * and taking that sub-texture of the connected texture.
     */
    private fun getIconTransform(
        iconTransform: IconTransformation, texture: ConnectedTexture, s: ConnectionState
    ): IconTransformation {
        iconTransform.icon = texture.getSubTexture(ConnectedTextureType.fromConnectionState(s))
        return iconTransform
    }
}
