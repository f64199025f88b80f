/*
 * Hands ModelItem stacks to the item's own model, which draws itself with the render state and
 * render type prepared by AbstractItemRenderer. Because the base calls this once for each chunk
 * render type, the model's render runs once per type and decides what to draw for the type it is
 * given.
 */
package io.karma.scaffold.client.render.item

import codechicken.lib.render.CCRenderState
import codechicken.lib.vec.Matrix4
import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.common.item.ModelItem
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object ModelItemRenderer : AbstractItemRenderer() {
    private val renderID = RenderingRegistry.getNextItemType()

    override fun getRenderId(): UInt = renderID

    override fun renderItem(
        stack: ItemStack,
        transformType: ItemTransforms.TransformType,
        renderState: CCRenderState,
        mv: Matrix4,
        packedLight: Int,
        packedOverlay: Int,
        renderType: RenderType
    ) {
        val item = stack.m_41720_()
        // Stacks of any other item are skipped, so this renderer draws nothing for them.
        if (item !is ModelItem) {
            return
        }
        item.getModel(stack).render(
            stack,
            transformType,
            renderState,
            renderType,
            packedLight,
            packedOverlay
        )
    }
}
