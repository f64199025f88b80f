/*
 * Base for captures drawn through CodeChicken's render state. buildGraph prepares a
 * GraphingBufferSource and the CCRenderState instance, hands both to renderIntoGraph in the
 * subclass, then copies the built graph into this capture's graph.
 */
package io.karma.scaffold.client.voxeldoc.capture

import codechicken.lib.render.CCRenderState

import com.mojang.blaze3d.vertex.PoseStack

import io.karma.scaffold.client.voxeldoc.graph.GraphingBufferSource

import java.util.UUID

import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.core.BlockPos
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
abstract class AbstractCCCapture(
    override val title: String,
    override val uuid: UUID = UUID.randomUUID()
) : AbstractCapture(title, uuid) {
    abstract fun renderIntoGraph(
        poseStack: PoseStack,
        renderState: CCRenderState,
        source: MultiBufferSource,
        packedLight: Int
    )

    override fun buildGraph(poseStack: PoseStack, packedLight: Int) {
        // The source records into this capture's stats while the subclass renders.
        val source = GraphingBufferSource(stats)
        // The instance is set up again on every build, so the subclass always sees this overlay,
        // brightness and light position, whatever an earlier user left in it.
        val renderState = CCRenderState.instance()
        renderState.overlay = OverlayTexture.f_118083_
        renderState.brightness = packedLight
        renderState.lightMatrix.locate(dummyWorld, BlockPos.f_121853_)
        renderIntoGraph(poseStack, renderState, source, packedLight)
        // Must come after renderIntoGraph, because source.buildGraph only holds what was drawn
        // before it.
        graph.setFrom(source.buildGraph())
    }
}
