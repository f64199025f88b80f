/*
 * Hands out one GraphingConsumer per RenderType, creating it lazily, and later turns what they
 * collected into a Graph. Optional CaptureStats counts each consumer when it is created and
 * records each batch's size at build time. buildGraph wraps each non-empty batch build in the
 * setup and clear callbacks, so those callbacks should be set before it runs.
 */
package io.karma.scaffold.client.voxeldoc.graph

import com.mojang.blaze3d.vertex.VertexConsumer
import io.karma.scaffold.client.hooks.ScaffoldBufferSource
import io.karma.scaffold.client.voxeldoc.capture.CaptureStats
import java.util.function.Consumer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class GraphingBufferSource(private val stats: CaptureStats? = null) : MultiBufferSource, ScaffoldBufferSource {
    /**
     * This is a HashMap, so the order of batches in the built graph does not follow the order in
     * which render types were first requested.
     */
    private val buffers = hashMapOf<RenderType, GraphingConsumer>()
    private var setupCallback: Consumer<RenderType>? = null
    private var clearCallback: Consumer<RenderType>? = null

    override fun m_6299_(renderType: RenderType): VertexConsumer {
        // Repeated requests return the same consumer, and batchCount rises only on the first
        // request for each render type.
        return buffers.getOrPut(renderType) {
            val result = GraphingConsumer(stats).withRenderType(renderType)
            if (stats != null) {
                stats.batchCount++
            }
            return@getOrPut result
        }
    }
    
    override fun getRenderTypes(): Set<RenderType> {
        // This is the live key set, so later requests for new types show up in it.
        return buffers.keys
    }

    override fun setSetupCallback(callback: Consumer<RenderType>?) {
        setupCallback = callback
    }

    override fun setClearCallback(callback: Consumer<RenderType>?) {
        clearCallback = callback
    }

    fun buildGraph(): Graph {
        val graph = Graph()
        for (entry in buffers) {
            // Empty buffers are skipped and add nothing to batchSizes.
            if (entry.value.hasData()) {
                val renderType = entry.key
                setupCallback?.accept(renderType)
                // This multiplies m_86020_ of the format by the vertex count; for example, 32 with
                // 4 vertices gives 128.
                val size = renderType.f_110389_.m_86020_() * entry.value.vertices.size
                graph.batches.add(entry.value.buildBatch())
                clearCallback?.accept(renderType)
                if (stats != null) {
                    stats.batchSizes.add(size)
                }
            }
        }
        // Links children only after every batch has been added.
        graph.linkChildren()
        return graph
    }
}
