/*
 * Root of a captured render graph that holds an ordered list of batches, each drawn with its own
 * render type. Parent links are set by linkChildren, which mergeWith calls but deserialize does
 * not, so a freshly deserialized graph must be linked before batches can show in the tree.
 * Rendering walks batches and their visible primitives into a buffer source. Most members lock on
 * the instance, so tree building, rendering and replacing the contents do not interleave. JSON
 * output keys batches by UUID.
 */
package io.karma.scaffold.client.voxeldoc.graph

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.mojang.blaze3d.vertex.VertexConsumer

import imgui.ImGui
import imgui.flag.ImGuiTreeNodeFlags

import io.karma.scaffold.client.render.pipeline.DelegatingBufferSource
import io.karma.scaffold.common.util.JsonUtils

import java.util.UUID

import net.minecraft.client.renderer.MultiBufferSource
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class Graph(override val uuid: UUID = UUID.randomUUID()) : GraphNode {
    /**
     * List order is the batch index used for tree labels and size stats.
     */
    internal val batches = ArrayList<GraphBatch>()
    override var parent: GraphNode? = null

    @Synchronized
    override fun addToTree() {
        // DefaultOpen starts the header expanded; children are drawn only while it is open.
        if (ImGui.collapsingHeader("Graph", ImGuiTreeNodeFlags.DefaultOpen)) {
            for (batch in batches) {
                batch.addToTree()
            }
        }
    }

    @Synchronized
    override fun linkChildren() {
        for (batch in batches) {
            batch.parent = this
            batch.linkChildren()
        }
    }

    @Synchronized
    override fun getChildIndex(child: GraphNode): Int {
        // Uses equals, so a node that is not a batch of this graph gives -1.
        return batches.indexOf(child)
    }

    override val children: Array<GraphNode>
        /**
         * Copies the list into a new array on every read.
         */
        @Synchronized get() = batches.toTypedArray() as Array<GraphNode>

    override fun putData(consumer: VertexConsumer) {
        // The lambda hands back the same consumer for every render type, so all batches write into
        // one consumer.
        render(DelegatingBufferSource { consumer })
    }

    @Synchronized
    internal fun clear() {
        batches.clear()
    }

    @Synchronized
    internal fun mergeWith(graph: Graph) {
        // Adds the other graph's batch objects themselves, then relinks them so their parent
        // becomes this graph.
        batches += graph.batches
        linkChildren()
    }

    @Synchronized
    internal fun setFrom(graph: Graph) {
        batches.clear()
        mergeWith(graph)
    }

    @Synchronized
    internal fun render(source: MultiBufferSource) {
        for (batch in batches) {
            // A hidden batch skips all its primitives, whatever their own flags are.
            if (!batch.isVisible) {
                continue
            }
            val nodes: List<GraphPrimitive> = batch.primitives
            // The consumer is fetched once per batch and shared by all of its primitives.
            val consumer = source.m_6299_(batch.renderType)
            for (node in nodes) {
                if (!node.isVisible) {
                    continue
                }
                node.putData(consumer)
            }
        }
    }

    @Synchronized
    fun serialize(): ObjectNode {
        val graphNode = JsonUtils.factory.objectNode()
        graphNode.put("uuid", uuid.toString())
        val batchesNode: ObjectNode = JsonUtils.factory.objectNode()
        for (batch in batches) {
            // Batches are keyed by UUID string, so two batches with the same UUID leave only the
            // last one.
            batchesNode.set<JsonNode>(batch.uuid.toString(), batch.serialize())
        }
        graphNode.set<JsonNode>("batches", batchesNode)
        return graphNode
    }

    companion object {
        /**
         * Batches are added in JSON field order with no parent set; a malformed UUID makes
         * UUID.fromString throw.
         */
        fun deserialize(node: JsonNode): Graph {
            val batchesNode = node["batches"]
            val batchesIt = batchesNode.fields()
            val graph = Graph(UUID.fromString(node["uuid"].textValue()))
            while (batchesIt.hasNext()) {
                val entry: Map.Entry<String, JsonNode> = batchesIt.next()
                val batchUUID = UUID.fromString(entry.key)
                graph.batches.add(GraphBatch.deserialize(entry.value, batchUUID))
            }
            return graph
        }
    }
}
