/*
 * Holds the timing and size figures of one render capture: the render start and end timestamps,
 * the vertex, primitive and batch counts, and a list of per-batch sizes. beginRender and endRender
 * set the timestamps, and the counts have internal setters. copy and setFrom put the values into a
 * new or an existing instance. serialize and deserialize map them to and from a JSON object under
 * matching keys, so a serialized instance reads back with the same values.
 */
package io.karma.scaffold.client.voxeldoc.capture

import codechicken.lib.util.Copyable

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

import io.karma.scaffold.common.util.JsonUtils

import it.unimi.dsi.fastutil.ints.IntArrayList

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class CaptureStats internal constructor() : Copyable<CaptureStats> {
    var renderStart = 0L
        internal set
    var renderEnd = 0L
        internal set
    var vertexCount = 0
        internal set
    var primitiveCount = 0
        internal set
    var batchCount = 0
        internal set
    val batchSizes = IntArrayList()
    override fun copy(): CaptureStats {
        val stats = CaptureStats()
        stats.renderStart = renderStart
        stats.renderEnd = renderEnd
        stats.vertexCount = vertexCount
        stats.primitiveCount = primitiveCount
        stats.batchCount = batchCount
        // The new instance starts with an empty list, so appending gives an exact copy of the
        // sizes.
        stats.batchSizes += batchSizes
        return stats
    }

    internal fun clear() {
        renderStart = 0L
        renderEnd = 0L
        vertexCount = 0
        primitiveCount = 0
        batchCount = 0
        batchSizes.clear()
    }

    internal fun setFrom(stats: CaptureStats) {
        renderStart = stats.renderStart
        renderEnd = stats.renderEnd
        vertexCount = stats.vertexCount
        primitiveCount = stats.primitiveCount
        batchCount = stats.batchCount
        // Clearing first keeps the incoming sizes from being appended after the old ones.
        batchSizes.clear()
        batchSizes += stats.batchSizes
    }

    internal fun beginRender() {
        renderStart = System.nanoTime()
    }

    internal fun endRender() {
        renderEnd = System.nanoTime()
    }

    /**
     * Sums the stored sizes, so batch sizes 4 and 6 give 10. batchCount is stored separately and
     * is not derived from this list.
     */
    val totalSize get() = batchSizes.sum()
    /**
     * Nanoseconds: a start of 1000 and an end of 1250 gives 250.
     */
    val time get() = renderEnd - renderStart
    fun serialize(): ObjectNode {
        val node = JsonUtils.factory.objectNode()
        node.put("start", renderStart)
        node.put("end", renderEnd)
        node.put("vertex_count", vertexCount)
        node.put("primitive_count", primitiveCount)
        node.put("batch_count", batchCount)
        node.putArray("batch_sizes").apply { batchSizes.forEach { add(it) } }
        return node
    }

    companion object {
        fun deserialize(node: JsonNode): CaptureStats {
            val stats = CaptureStats()
            // A missing key gives a null node here, so reading its value fails.
            stats.renderStart = node["start"].longValue()
            stats.renderEnd = node["end"].longValue()
            stats.vertexCount = node["vertex_count"].intValue()
            stats.primitiveCount = node["primitive_count"].intValue()
            stats.batchCount = node["batch_count"].intValue()
            node["batch_sizes"].forEach { stats.batchSizes.add(it.intValue()) }
            return stats
        }
    }
}
