/*
 * Holds one drawable shape as an ordered list of vertices of a single primitive type. It shows
 * itself as an ImGui tree node with a visibility checkbox, writes vertex data to a VertexConsumer
 * in list order, and saves to JSON as "is_visible" plus one field per vertex keyed by that
 * vertex's UUID.
 */
package io.karma.scaffold.client.voxeldoc.graph

import codechicken.lib.util.Copyable

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.mojang.blaze3d.vertex.VertexConsumer

import imgui.ImGui

import io.karma.scaffold.common.util.JsonUtils

import java.util.UUID

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class GraphPrimitive : AbstractGraphNode, Copyable<GraphPrimitive> {
    override val uuid: UUID
    val type: GraphPrimitiveType

    internal val vertices = ArrayList<GraphVertex>()

    override var parent: GraphNode? = null

    constructor(uuid: UUID, type: GraphPrimitiveType) {
        this.uuid = uuid
        this.type = type
    }

    constructor(type: GraphPrimitiveType) : this(UUID.randomUUID(), type)

    override fun addToTree() {
        // The UUID string is the tree id, so primitives with identical labels stay distinct; with
        // no parent the index shows as 0.
        if (ImGui.treeNode(this.uuid.toString(), "${this.type.friendlyName} ${this.parent?.getChildIndex(this) ?: 0}")) {
            ImGui.checkbox("Show", visible)
            this.vertices.forEach(GraphVertex::addToTree)
            ImGui.treePop()
        }
    }

    override fun linkChildren() {
        for (vertex in this.vertices) {
            vertex.parent = this
        }
    }

    override fun getChildIndex(child: GraphNode): Int {
        return children.indexOf(child)
    }

    /**
     * Builds a new array on every access, so each getChildIndex call copies the vertex list.
     */
    override val children: Array<GraphNode>
        get() = this.vertices.toTypedArray() as Array<GraphNode>

    override fun putData(consumer: VertexConsumer) {
        for (vertex in this.vertices) {
            vertex.putData(consumer)
        }
    }

    /**
     * The copy gets a new random UUID but shares the same vertex objects, whose parent still
     * points at this primitive.
     */
    override fun copy(): GraphPrimitive {
        val primitive = GraphPrimitive(this.type)
        primitive.vertices.addAll(this.vertices)
        return primitive
    }

    fun serialize(): ObjectNode {
        val node = JsonUtils.factory.objectNode()
        node.put("is_visible", this.visible.get())
        for (vertex in this.vertices) {
            node.set<JsonNode>(vertex.uuid.toString(), vertex.serialize())
        }
        return node
    }

    companion object {
        fun deserialize(type: GraphPrimitiveType, root: JsonNode, uuid: UUID = UUID.randomUUID()): GraphPrimitive {
            val primitive = GraphPrimitive(uuid, type)
            // A missing "is_visible" field makes get return null and throws here.
            primitive.visible.set(root.get("is_visible").booleanValue())
            for (entry in root.fields()) {
                if (entry.key == "is_visible") continue
                // Every other key must parse as a UUID, and vertices are added in JSON field
                // order.
                val childUuid = UUID.fromString(entry.key)
                primitive.vertices.add(GraphVertex.deserialize(primitive, entry.value, childUuid))
            }
            return primitive
        }
    }
}
