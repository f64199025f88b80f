/*
 * Base capture that owns a Graph and CaptureStats and resets both before each build. The public
 * buildGraph wraps the subclass's buildGraph(poseStack, packedLight) in a fresh PoseStack.
 */
package io.karma.scaffold.client.voxeldoc.capture

import com.mojang.blaze3d.vertex.PoseStack

import io.karma.scaffold.client.render.RenderBlockStorage
import io.karma.scaffold.client.voxeldoc.graph.Graph

import java.util.UUID

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
abstract class AbstractCapture(override val title: String, override val uuid: UUID = UUID.randomUUID()) : Capture {
    override val graph = Graph()
    override val stats = CaptureStats()

    companion object {
        @JvmStatic
        protected val dummyWorld = RenderBlockStorage(-1, 1)
    }

    abstract fun buildGraph(poseStack: PoseStack, packedLight: Int)

    override fun buildGraph(packedLight: Int) {
        // Clearing first means each build starts empty rather than adding to the previous result.
        graph.clear()
        stats.clear()
        val poseStack = PoseStack()
        poseStack.m_85836_()
        poseStack.m_166856_()
        // The subclass call sits between m_85836_ and m_85849_ on a new PoseStack, after
        // m_166856_.
        buildGraph(poseStack, packedLight)
        poseStack.m_85849_()
    }
}
