/*
 * Captures a block entity. Its title is the registry key of the entity's type, and the `!!` makes
 * construction throw if that type has no key. buildGraph first builds a capture for the entity's
 * block state and merges that capture's stats and graph into this one. It then renders the entity
 * with its block entity renderer into a GraphingBufferSource and merges that output too.
 */
package io.karma.scaffold.client.voxeldoc.capture.entity

import com.mojang.blaze3d.vertex.PoseStack
import io.karma.scaffold.client.voxeldoc.capture.AbstractCapture
import io.karma.scaffold.client.voxeldoc.capture.CaptureType
import io.karma.scaffold.client.voxeldoc.graph.GraphingBufferSource
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.registries.ForgeRegistries

@OnlyIn(Dist.CLIENT)
class BlockEntityCapture(private val entity: BlockEntity) : AbstractCapture(ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(entity.m_58903_())!!.toString()) {
    override val type: CaptureType = CaptureType.BLOCK_ENTITY

    override fun buildGraph(poseStack: PoseStack, packedLight: Int) {
        val state = entity.m_58900_()
        val blockType = CaptureType.derive(state)

        // Only a derived type that reports isBlock is captured; a null or non-block type skips
        // straight to the block entity renderer.
        if(blockType != null && blockType.isBlock) {
            val blockCapture = blockType.capture(state, entity.m_58899_())
            // The inner capture is built with only packedLight, so it does not see this method's
            // poseStack.
            blockCapture.buildGraph(packedLight)
            stats.setFrom(blockCapture.stats)
            graph.mergeWith(blockCapture.graph)
        }

        val source = GraphingBufferSource(stats)
        // With no block entity renderer, the method returns here, and graph holds only the block
        // state's part.
        val renderer = Minecraft.m_91087_().m_167982_().m_112265_(entity) ?: return

        // Render
        stats.beginRender()
        renderer.m_6922_(entity, 1.0F, poseStack, source, packedLight, OverlayTexture.f_118083_)
        stats.endRender()

        graph.mergeWith(source.buildGraph())
    }
}
