/*
 * Shared contract for these item renderers: a CodeChicken IItemRenderer with fixed false answers
 * for the m_ queries, the default item perspective state, and render types taken from
 * DummyBakedModel, leaving only getRenderId for each renderer to supply.
 */
package io.karma.scaffold.client.render.item

import codechicken.lib.model.PerspectiveModelState
import codechicken.lib.render.item.IItemRenderer
import codechicken.lib.util.TransformUtils
import io.karma.scaffold.client.render.model.DummyBakedModel
import net.minecraft.client.renderer.RenderType
import net.minecraft.util.RandomSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.ChunkRenderTypeSet
import net.minecraftforge.client.model.data.ModelData

@OnlyIn(Dist.CLIENT)
interface ItemRenderer : IItemRenderer {
    override fun m_7541_() = false
    override fun m_7539_() = false
    override fun m_7547_() = false
    override fun getModelState(): PerspectiveModelState? = TransformUtils.DEFAULT_ITEM
    override fun getRenderTypes(state: BlockState, rand: RandomSource, data: ModelData): ChunkRenderTypeSet =
        DummyBakedModel.getRenderTypes(state, rand, data)

    override fun getRenderTypes(stack: ItemStack, fabulous: Boolean): List<RenderType> =
        DummyBakedModel.getRenderTypes(stack, fabulous)

    /**
     * Each renderer object here fills this from RenderingRegistry.getNextItemType() when it is
     * created.
     */
    fun getRenderId(): UInt
}
