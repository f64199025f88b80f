package io.karma.scaffold.client.render.model

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * Data class that represents a render layer ID.
 */
@OnlyIn(Dist.CLIENT)
data class ModelRenderPass(val name: String, val type: ModelRenderType, private val sortingWeight: Int = 0) :
    Comparable<ModelRenderPass> {

    /**
     * Name is ignored. Orders by type, then by weight; returns 0 only when type and weight both
     * match, otherwise 1 or -1.
     */
    override fun compareTo(other: ModelRenderPass): Int {
        val typeCmp = type.compareTo(other.type)
        return when {
            typeCmp > 0 || typeCmp == 0 && sortingWeight >= other.sortingWeight -> when {
                typeCmp <= 0 && sortingWeight <= other.sortingWeight -> 0
                else -> 1
            }

            else -> -1
        }
    }

    companion object {
        /**
         * The default model render pass instance.
         */
        val default = ModelRenderPass("", ModelRenderType.SOLID)
    }
}
