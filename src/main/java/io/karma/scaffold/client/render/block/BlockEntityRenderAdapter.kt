/*
 * Bridges a DynamicBlockRenderer into BlockEntityRenderer by forwarding each `m_6922_` call to
 * `renderDynamic`, moving `partialTick` to the last argument.
 */
package io.karma.scaffold.client.render.block

import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class BlockEntityRenderAdapter<E : BlockEntity>(
  private val delegate: DynamicBlockRenderer<in E>
) : BlockEntityRenderer<E> {
  override fun m_6922_(
    entity: E, partialTick: Float, poseStack: PoseStack,
    bufferSource: MultiBufferSource, packedLight: Int, packedOverlay: Int
  ) {
    delegate.renderDynamic(entity, poseStack, bufferSource, packedLight, packedOverlay, partialTick)
  }
}
