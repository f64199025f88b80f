package io.karma.scaffold.client.render.model

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import java.util.Objects

@OnlyIn(Dist.CLIENT)
class ModelCandidate(
    /**
     * The [ModelLoader] responsible for model loading
     */
    val loader: ModelLoader,
    /**
     * The location of the model candidate
     */
    val location: ResourceLocation,
    /**
     * Whether or not this candidate points to a compound model
     */
    val isCompoundModel: Boolean,
    /**
     * The variant name of the model candidate
     */
    val variantName: String,
    /**
     * The completion callback when the candidate has been loaded
     */
    val loadCallback: (Model) -> Unit
) {
    /**
     * loader and loadCallback are left out. Candidates that differ only in those are equal, so a
     * hash set keeps only the first one added.
     */
    override fun equals(other: Any?): Boolean {
        return other is ModelCandidate && location == other.location && isCompoundModel == other.isCompoundModel && variantName == other.variantName
    }

    override fun hashCode(): Int {
        return Objects.hash(location, isCompoundModel, variantName)
    }

    override fun toString(): String {
        // Example: location "ns:block/x" with variant "normal" gives "ns:block/x#normal".
        return "$location#$variantName"
    }
}
