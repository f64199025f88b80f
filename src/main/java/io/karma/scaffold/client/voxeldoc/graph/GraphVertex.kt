/*
 * Holds one vertex's attributes and moves them between three places: an ImGui property table, a
 * VertexConsumer, and a JSON object. The table and the consumer both walk a vertex format element
 * by element, so rows and writes follow that format's order. The companion map elementTypes gives
 * each supported element a label and a formatter, and the table code reads both through
 * getElementName and getElementValue. A parent must be attached before addToTree runs, because it
 * supplies the format and the vertex's index.
 */
package io.karma.scaffold.client.voxeldoc.graph

import codechicken.lib.colour.ColourRGBA
import codechicken.lib.util.Copyable
import codechicken.lib.vec.Vector3
import codechicken.lib.vec.uv.UV
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.VertexConsumer
import com.mojang.blaze3d.vertex.VertexFormatElement
import imgui.ImGui
import io.karma.scaffold.client.voxeldoc.VDWidget
import io.karma.scaffold.common.math.IntUV
import io.karma.scaffold.common.math.deserialize
import io.karma.scaffold.common.math.serialize
import io.karma.scaffold.common.util.JsonUtils
import java.util.UUID
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class GraphVertex(override val uuid: UUID) : GraphNode, Copyable<GraphVertex> {
    /**
     * These references never change, so copy and deserialize write into the existing objects
     * rather than replacing them.
     */
    val position: Vector3 = Vector3()
    val normal: Vector3 = Vector3()
    val uv0: UV = UV()
    val uv1: IntUV = IntUV()
    val uv2: IntUV = IntUV()
    val color: ColourRGBA = ColourRGBA(255, 255, 255, 255)
    /**
     * Stays null until deserialize, copy or outside code sets it.
     */
    override var parent: GraphNode? = null

    /**
     * Used by copy, so every copy gets a fresh random UUID rather than the source's.
     */
    constructor() : this(UUID.randomUUID())

    override fun addToTree() {
        // Throws NullPointerException if the vertex has not been attached to a parent.
        val parent = this.parent!!
        val elements = parent.vertexFormat.m_86023_()
        // The ImGui id comes from the UUID, so two vertices with the same index label still get
        // distinct nodes; treePop runs only when treeNode reports the node open.
        if (ImGui.treeNode("$uuid", "Vertex ${parent.getChildIndex(this)}")) {
            if (ImGui.beginTable("vertex_${uuid}", 2)) {
                // Same ImGui column flags for both columns
                val columnFlags = 136
                ImGui.tableSetupColumn("Property", columnFlags, 0.2f)
                ImGui.tableSetupColumn("Value", columnFlags, 0.8f)
                ImGui.tableHeadersRow()
                for (element in elements) {
                    // Elements that are not in elementTypes get no row at all, so the "Unknown"
                    // and "n/a" fallbacks are never shown from here.
                    if (!elementTypes.containsKey(element)) {
                        continue
                    }
                    VDWidget.addTableProperties(
                        getElementName(element),
                        getElementValue(this, element)
                    )
                }
                ImGui.endTable()
            }
            ImGui.treePop()
        }
    }

    override val children: Array<GraphNode>
        get() = emptyArray()

    /**
     * Uses this node's own vertexFormat rather than the parent's; any element the when does not
     * match is written as nothing.
     */
    override fun putData(consumer: VertexConsumer) {
        val elements = vertexFormat.m_86023_()
        for (element in elements) {
            when (element) {
                DefaultVertexFormat.f_85804_ -> consumer.m_5483_(position.x, position.y, position.z)
                DefaultVertexFormat.f_85809_ -> consumer.m_5601_(normal.x.toFloat(), normal.y.toFloat(), normal.z.toFloat())
                DefaultVertexFormat.f_85806_ -> consumer.m_7421_(uv0.u.toFloat(), uv0.v.toFloat())
                DefaultVertexFormat.f_85807_ -> consumer.m_7122_(uv1.u, uv1.v)
                DefaultVertexFormat.f_85808_ -> consumer.m_7120_(uv2.u, uv2.v)
                // Masking with 0xFF turns a stored signed value such as -1 into 255; the table
                // formatter shows the same value through toUByte.
                DefaultVertexFormat.f_85805_ -> consumer.m_6122_(color.r.toInt() and 0xFF, color.g.toInt() and 0xFF, color.b.toInt() and 0xFF, color.a.toInt() and 0xFF)
            }
        }
        // Runs once, after every element of this vertex has been written.
        consumer.m_5752_()
    }

    /**
     * The copy shares the parent reference but gets its own component objects, so editing the copy
     * leaves the original untouched.
     */
    override fun copy(): GraphVertex {
        val vertex = GraphVertex()
        vertex.parent = parent
        vertex.position.set(position)
        vertex.normal.set(normal)
        vertex.uv0.set(uv0)
        vertex.uv1.set(uv1)
        vertex.uv2.set(uv2)
        vertex.color.set(color)
        return vertex
    }

    /**
     * These keys must match the ones deserialize reads; the UUID is not written.
     */
    fun serialize(): ObjectNode {
        val node = JsonUtils.factory.objectNode()
        node.set<JsonNode>("pos", position.serialize())
        node.set<JsonNode>("normal", normal.serialize())
        node.set<JsonNode>("uv0", uv0.serialize())
        node.set<JsonNode>("uv1", uv1.serialize())
        node.set<JsonNode>("uv2", uv2.serialize())
        node.set<JsonNode>("color", color.serialize())
        return node
    }

    companion object {
        /**
         * The caller supplies the UUID because serialize does not store one.
         */
        fun deserialize(parent: GraphNode, node: JsonNode, uuid: UUID): GraphVertex {
            val vertex = GraphVertex(uuid)
            vertex.parent = parent
            vertex.position.deserialize(node["pos"])
            vertex.normal.deserialize(node["normal"])
            vertex.uv0.deserialize(node["uv0"])
            vertex.uv1.deserialize(node["uv1"])
            vertex.uv2.deserialize(node["uv2"])
            vertex.color.deserialize(node["color"])
            return vertex
        }

        // Display name and value formatter for each supported vertex element
        private val elementTypes = hashMapOf(
            DefaultVertexFormat.f_85804_ to ("Position" to { v: GraphVertex -> "${v.position.x}, ${v.position.y}, ${v.position.z}" }),
            DefaultVertexFormat.f_85809_ to ("Normal" to { v: GraphVertex -> "${v.normal.x}, ${v.normal.y}, ${v.normal.z}" }),
            DefaultVertexFormat.f_85806_ to ("UV0 (Texture)" to { v: GraphVertex -> "${v.uv0.u}, ${v.uv0.v}" }),
            DefaultVertexFormat.f_85807_ to ("UV1 (Overlay)" to { v: GraphVertex -> "${v.uv1.u}, ${v.uv1.v}" }),
            DefaultVertexFormat.f_85808_ to ("UV2 (Lightmap)" to { v: GraphVertex -> "${v.uv2.u}, ${v.uv2.v}" }),
            DefaultVertexFormat.f_85805_ to ("Color" to { v: GraphVertex -> "${v.color.r.toUByte()}, ${v.color.g.toUByte()}, ${v.color.b.toUByte()}, ${v.color.a.toUByte()}" })
        )

        /**
         * Falls back to "Unknown" for an element that has no entry in elementTypes.
         */
        private fun getElementName(element: VertexFormatElement): String {
            return elementTypes[element]?.first ?: "Unknown"
        }

        private fun getElementValue(vertex: GraphVertex, element: VertexFormatElement): String {
            // Without a map entry the formatter is never invoked and "n/a" is returned.
            return elementTypes[element]?.second?.invoke(vertex) ?: "n/a"
        }
    }
}
