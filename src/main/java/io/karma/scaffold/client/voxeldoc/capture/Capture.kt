/*
 * Defines a named, uniquely identified capture that builds a Graph and CaptureStats from rendering
 * and serializes them to JSON. The companion derives titles from registry keys, and the defaults
 * cover preview scaling, options, rendering and serialization.
 */
package io.karma.scaffold.client.voxeldoc.capture

import com.fasterxml.jackson.databind.JsonNode
import com.mojang.blaze3d.vertex.PoseStack

import io.karma.scaffold.client.voxeldoc.graph.Graph
import io.karma.scaffold.common.util.JsonUtils
import io.karma.scaffold.common.util.getVariantString

import java.util.UUID

import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.registries.ForgeRegistries

@OnlyIn(Dist.CLIENT)
interface Capture {
    companion object {
        /**
         * The !! throws if the item has no registry key.
         */
        fun getCaptureTitle(captureStack: ItemStack) = ForgeRegistries.ITEMS.getKey(captureStack.m_41720_())!!.toString()

        /**
         * Builds the registry name and adds "#" plus the variant string only when the variant is
         * non-empty: name "a:b" with variant "v" gives "a:b#v", and with an empty variant gives
         * "a:b".
         */
        fun getCaptureTitle(captureState: BlockState): String {
            var variant = captureState.getVariantString()
            val name = ForgeRegistries.BLOCKS.getKey(captureState.m_60734_())!!.toString()
            if (variant.isNotEmpty()) {
                variant = "#$variant"
            }
            return "$name$variant"
        }
    }

    val type: CaptureType
    val uuid: UUID
    val title: String
    val graph: Graph
    val stats: CaptureStats

    fun setupPreview(poseStack: PoseStack) {
        // The default shrinks the preview to 0.9 on each axis.
        poseStack.m_85841_(0.9F, 0.9F, 0.9F)
    }

    @Suppress("UNUSED_PARAMETER")
    fun addOptions(previewCallback: () -> Unit) {
        // NO-OP
    }

    fun buildGraph(packedLight: Int)

    /**
     * The default ignores poseStack and draws only the graph.
     */
    fun render(poseStack: PoseStack, source: MultiBufferSource) = graph.render(source)

    fun serialize(): JsonNode = JsonUtils.factory.objectNode().apply {
        // The type is stored by ordinal, so reordering CaptureType changes what this number refers
        // to.
        put("type", type.ordinal)
        put("uuid", uuid.toString())
        put("title", title)
        set<JsonNode>("stats", stats.serialize())
        set<JsonNode>("graph", graph.serialize())
    }
}
