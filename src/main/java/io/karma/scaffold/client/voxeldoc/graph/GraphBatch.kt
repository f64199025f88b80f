/*
 * Groups the primitives that share one render type and derives the vertex format from that type,
 * which primitives inherit through their parent. The tree view shows a visibility checkbox, a
 * property table and then each primitive. The batch size comes from the current capture's stats at
 * this batch's index in its parent. Serialization writes render types that RenderTypeLookup
 * provides as an object with name, texture and outline, and writes any other type as its name.
 * Deserialization reverses this and picks one primitive type for all primitives from the render
 * type.
 */
package io.karma.scaffold.client.voxeldoc.graph

import codechicken.lib.util.Copyable

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.mojang.blaze3d.vertex.VertexConsumer
import com.mojang.blaze3d.vertex.VertexFormat

import imgui.ImGui
import imgui.flag.ImGuiTreeNodeFlags

import io.karma.scaffold.client.render.RenderTypeLookup
import io.karma.scaffold.client.voxeldoc.VDWidget
import io.karma.scaffold.client.voxeldoc.VoxelDoc
import io.karma.scaffold.common.util.JsonUtils

import java.util.UUID

import net.minecraft.client.renderer.RenderStateShard
import net.minecraft.client.renderer.RenderType
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)

class GraphBatch(
        override val uuid: UUID,
        internal val renderType: RenderType) : AbstractGraphNode(), Copyable<GraphBatch> {

    internal val primitives = ArrayList<GraphPrimitive>()
    override var parent: GraphNode? = null

    override val vertexFormat: VertexFormat
        get() = renderType.f_110389_

    constructor(renderType: RenderType) : this(UUID.randomUUID(), renderType)

    override fun addToTree() {
        // Until linkChildren has set the parent, the batch draws nothing.
        val parent = parent ?: return
        // The index labels the node and selects its entry in batchSizes; it is -1 if the parent
        // does not list this batch.
        val index = parent.getChildIndex(this)
        // The UUID is used as the ImGui id, so batches with equal labels stay distinct.
        if (ImGui.treeNodeEx(uuid.toString(), ImGuiTreeNodeFlags.DefaultOpen, "Batch $index")) {
            // The checkbox writes into visible, which Graph.render checks before drawing.
            ImGui.checkbox("Show", visible)
            if (ImGui.beginTable("${uuid}_info", 2)) {
                val columnFlags = 136
                // Weights 0.2 and 0.8 give the value column four times the width of the property
                // column.
                ImGui.tableSetupColumn("Property", columnFlags, 0.2f)
                ImGui.tableSetupColumn("Value", columnFlags, 0.8f)

                VDWidget.addTableProperties("Render Type", renderType.f_110133_)

                // Throws if no capture is loaded. Assumes batchSizes is ordered the same way as
                // the parent's batches.
                val capture = VoxelDoc.capture!!
                val size = capture.stats.batchSizes.getInt(index)
                VDWidget.addTableProperties("Size", "$size bytes")

                ImGui.endTable()
            }
            for (primitive in primitives) {
                primitive.addToTree()
            }
            // Called only when treeNodeEx returned true, as ImGui requires.
            ImGui.treePop()
        }
    }

    override fun linkChildren() {
        for (primitive in primitives) {
            primitive.parent = this
            primitive.linkChildren()
        }
    }

    override fun getChildIndex(child: GraphNode): Int {
        return children.indexOf(child)
    }

    override val children: Array<GraphNode>
        get() = primitives.toTypedArray() as Array<GraphNode>

    override fun putData(consumer: VertexConsumer) {
        for (primitive in primitives) {
            primitive.putData(consumer)
        }
    }

    /**
     * The copy gets a fresh UUID, no parent and visibility true, and shares the same primitive
     * objects rather than copies of them.
     */
    override fun copy(): GraphBatch {
        val batch = GraphBatch(renderType)
        batch.primitives.addAll(primitives)
        return batch
    }

    fun serialize(): ObjectNode {
        val batchNode = JsonUtils.factory.objectNode()
        batchNode.put("is_visible", visible.get())
        // Provided types are stored with texture and outline so byName can rebuild them; any other
        // type is stored by name only.
        if (RenderTypeLookup.isProvidedType(renderType)) {
            val compositeType = renderType as? RenderType.CompositeRenderType
                ?: error("Render type is not a composite render type")
            val renderState = compositeType.f_110511_
            val textureState = renderState.f_110576_ as? RenderStateShard.TextureStateShard
                ?: error("Not a valid texturing state")
            val renderTypeNode = JsonUtils.factory.objectNode()
            renderTypeNode.put("name", renderType.f_110133_)
            // orElseThrow fails if the texture state carries no texture location.
            renderTypeNode.put("texture", textureState.f_110328_.orElseThrow().toString())
            renderTypeNode.put("outline", compositeType.f_110514_)
            batchNode.set<JsonNode>("render_type", renderTypeNode)
        } else {
            batchNode.put("render_type", renderType.f_110133_)
        }
        val primitivesNode = JsonUtils.factory.objectNode()
        for (primitive in primitives) {
            primitivesNode.set<JsonNode>(primitive.uuid.toString(), primitive.serialize())
        }
        batchNode.set<JsonNode>("primitives", primitivesNode)
        return batchNode
    }

    companion object {
        fun deserialize(node: JsonNode, uuid: UUID = UUID.randomUUID()): GraphBatch {
            val renderTypeNode = node["render_type"]
            // The JSON shape decides the lookup: an object is rebuilt from name, texture and
            // outline, and text is looked up by name.
            val renderType = (if (renderTypeNode.isObject) {
                RenderTypeLookup.byName(
                    renderTypeNode["name"].textValue(),
                    ResourceLocation.m_135820_(renderTypeNode["texture"].textValue())
                        ?: error("Invalid texture location"),
                    renderTypeNode["outline"].booleanValue())
            } else {
                RenderTypeLookup.byName(renderTypeNode.textValue())
            }) ?: error("Could not parse batch render type")
            val primitivesNodeIt = node["primitives"].fields()
            // Chosen once from the render type's f_110390_ value and applied to every primitive in
            // the batch.
            val primitiveType = GraphPrimitiveType.byMode(renderType.f_110390_)
            val batch = GraphBatch(uuid, renderType)
            // Restores the saved checkbox state onto the protected flag.
            batch.visible.set(node["is_visible"].booleanValue())
            while (primitivesNodeIt.hasNext()) {
                val entry = primitivesNodeIt.next()
                val primitiveUUID = UUID.fromString(entry.key)
                // Primitives keep JSON field order and stay unlinked until linkChildren runs.
                batch.primitives.add(GraphPrimitive.deserialize(primitiveType, entry.value, primitiveUUID))
            }
            return batch
        }
    }
}
