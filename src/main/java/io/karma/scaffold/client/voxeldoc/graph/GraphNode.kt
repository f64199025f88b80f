/*
 * Contract for nodes in the render graph, covering identity, parent link, tree display, vertex
 * output and visibility; the defaults are visible, no children linked and index -1.
 */
package io.karma.scaffold.client.voxeldoc.graph

import com.mojang.blaze3d.vertex.VertexConsumer
import com.mojang.blaze3d.vertex.VertexFormat

import java.util.UUID

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
interface GraphNode {
    val uuid: UUID
    var parent: GraphNode?

    fun addToTree() = children.forEach(GraphNode::addToTree)
    fun linkChildren() = Unit
    fun getChildIndex(child: GraphNode): Int = -1
    val children: Array<GraphNode>

    fun putData(consumer: VertexConsumer)
    val isVisible: Boolean
        get() = true
    /**
     * Walks up through the parents until a node overrides this, as GraphBatch does with its render
     * type; throws on a node with no parent.
     */
    val vertexFormat: VertexFormat
        get() = parent?.vertexFormat ?: error("No parent")
}
