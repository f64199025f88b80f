/*
 * Baked model that yields no quads and takes its render types from the block itself. Both
 * getRenderTypes overloads resolve the block. If the block implements RenderTypeProvidingBlock,
 * they keep every type in ChunkRenderTypeSet.all() that it accepts through canRenderWithType; any
 * other block gets no render types. The remaining members return fixed values, and m_6160_ returns
 * the missing sprite from TextureUtils.
 */
package io.karma.scaffold.client.render.model

import codechicken.lib.texture.TextureUtils
import io.karma.scaffold.common.block.RenderTypeProvidingBlock
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.BakedQuad
import net.minecraft.client.renderer.block.model.ItemOverrides
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.client.resources.model.BakedModel
import net.minecraft.core.Direction
import net.minecraft.util.RandomSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.ChunkRenderTypeSet
import net.minecraftforge.client.model.data.ModelData

@OnlyIn(Dist.CLIENT)
object DummyBakedModel : BakedModel {
    /**
     * Returns a new empty list on every call, so no quads are produced for any state, side or
     * random source.
     */
    @Deprecated("Don't override this")
    override fun m_213637_(
        state: BlockState?,
        side: Direction?,
        random: RandomSource
    ): MutableList<BakedQuad> = mutableListOf()

    override fun m_7541_(): Boolean = false

    override fun m_7539_(): Boolean = true

    override fun m_7547_(): Boolean = false

    override fun m_7521_(): Boolean = true

    @Deprecated("Don't override this")
    override fun m_6160_(): TextureAtlasSprite = TextureUtils.getMissingSprite()

    override fun m_7343_(): ItemOverrides = ItemOverrides.f_111734_

    override fun getRenderTypes(state: BlockState, rand: RandomSource, data: ModelData): ChunkRenderTypeSet {
        val block = state.m_60734_()

        if (block is RenderTypeProvidingBlock) {
            // ChunkRenderTypeSet.of takes varargs, so the filtered list is spread into an array.
            // For example, a block that accepts only cutout and translucent yields a set of
            // exactly those two.
            return ChunkRenderTypeSet.of(
                *ChunkRenderTypeSet.all().mapNotNull {
                    if (block.canRenderWithType(state, it)) it else null
                }.toTypedArray()
            )
        }

        return ChunkRenderTypeSet.none()
    }

    override fun getRenderTypes(stack: ItemStack, fabulous: Boolean): MutableList<RenderType> {
        // Only the state from m_49966_ is checked, so the item's render types follow that one
        // state even if the block chooses types differently per state.
        val block = Block.m_49814_(stack.m_41720_())

        if (block is RenderTypeProvidingBlock) {
            val state = block.m_49966_()
            return ChunkRenderTypeSet.all().mapNotNull {
                if (block.canRenderWithType(
                        state,
                        it
                    )
                ) it else null
            }.toMutableList()
        }

        // Items whose block lookup does not give a RenderTypeProvidingBlock get an empty mutable
        // list.
        return mutableListOf()
    }
}
