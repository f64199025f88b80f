/*
 * Rebuilds a capture from a JSON object: the type from its stored ordinal, the uuid from its text
 * form, the title, and then the stats and graph from their nested objects.
 */
package io.karma.scaffold.client.voxeldoc.capture

import com.fasterxml.jackson.databind.JsonNode

import io.karma.scaffold.client.voxeldoc.graph.Graph

import java.util.UUID

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class DeserializedCapture private constructor(
    override val type: CaptureType,
    override val uuid: UUID,
    override val title: String
) : Capture {
    override val graph: Graph = Graph()
    override val stats: CaptureStats = CaptureStats()
    /**
     * Does nothing, because this capture's graph is filled from JSON and is not rebuilt.
     */
    override fun buildGraph(packedLight: Int) {}

    companion object {
        fun deserialize(node: JsonNode): DeserializedCapture {
            val typeOrdinal = node["type"].intValue()
            // The ordinal indexes the enum's declaration order. Reordering CaptureType therefore
            // changes how saved data reads, and an out-of-range value throws.
            val type = CaptureType.values()[typeOrdinal]
            val uuid = UUID.fromString(node["uuid"].textValue())
            val title = node["title"].textValue()
            val capture = DeserializedCapture(type, uuid, title)
            capture.stats.setFrom(CaptureStats.deserialize(node["stats"]))
            capture.graph.setFrom(Graph.deserialize(node["graph"]))
            capture.graph.linkChildren()
            return capture
        }
    }
}
