/*
 * Declares a block renderer that also draws a block entity of type E, given a pose stack, buffer
 * source, packed light, overlay and partial tick.
 */
package io.karma.scaffold.client.render.block

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
interface DynamicBlockRenderer<E : BlockEntity> : BlockRenderer {
    fun renderDynamic(entity: E, matrixStack: PoseStack, buffer: MultiBufferSource, light: Int, overlay: Int, partialTicks: Float)
}
