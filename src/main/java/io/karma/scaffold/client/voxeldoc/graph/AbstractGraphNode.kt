/*
 * Base for graph nodes that keeps a parent link and a visibility flag that ImGui can edit in
 * place.
 */
package io.karma.scaffold.client.voxeldoc.graph

import imgui.type.ImBoolean

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
abstract class AbstractGraphNode : GraphNode {
    override var parent: GraphNode? = null
    protected val visible = ImBoolean(true)

    /**
     * Returns the parent's children, not this node's own, and throws when no parent is set.
     */
    override val children: Array<GraphNode>
        get() = parent?.children ?: error("No parent")

    override val isVisible: Boolean
        get() = visible.get()
}
