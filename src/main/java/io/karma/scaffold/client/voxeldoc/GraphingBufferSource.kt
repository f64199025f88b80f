/*
 * Collects captured vertices into one GraphingConsumer per render type and turns them into a
 * Graph. m_6299_ creates each consumer on first request and counts it as a batch in the optional
 * stats. buildGraph then asks every consumer holding vertices for a batch and links the graph's
 * children.
 */
package io.karma.scaffold.client.voxeldoc

import com.mojang.blaze3d.vertex.VertexConsumer

import io.karma.scaffold.client.voxeldoc.capture.CaptureStats
import io.karma.scaffold.client.voxeldoc.graph.Graph

import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class GraphingBufferSource(
    private val stats: CaptureStats? = null
) : MultiBufferSource {
    private val buffers = HashMap<RenderType, GraphingConsumer>()

    override fun m_6299_(renderType: RenderType): VertexConsumer = buffers.getOrPut(renderType) {
        GraphingConsumer(stats).withRenderType(renderType).also { stats?.batchCount++ }
    }

    /**
     * buildBatch empties each consumer, so a second call with no new vertices returns a graph with
     * no batches.
     */
    fun buildGraph(): Graph = Graph().also { graph ->
        buffers.forEach { (_, buffer) ->
            if (buffer.hasData()) {
                graph.batches += buffer.buildBatch()
            }
        }

        graph.linkChildren()
    }
}
