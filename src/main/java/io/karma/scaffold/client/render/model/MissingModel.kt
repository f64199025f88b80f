/*
 * Model with fixed empty contents: it has no geometry and no states, its setters discard their
 * input, and canRenderWithType returns false, so no render pass accepts it. It does not override
 * the provider lookups, so they go to the Model defaults.
 */
package io.karma.scaffold.client.render.model

import io.karma.scaffold.client.render.model.data.ModelData
import net.minecraft.client.renderer.RenderType
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object MissingModel : Model {
    /**
     * Identified as scaffold:missing_model.
     */
    override val location: ResourceLocation = ResourceLocation("scaffold", "missing_model")

    override val geometries: Array<ModelPart> = emptyArray()

    override fun setGeometries(geometries: Array<ModelPart>) {}

    override val worldGeometries: Array<ModelPart> = emptyArray()

    override val inventoryGeometries: Array<ModelPart> = emptyArray()

    override val states: Map<String, ModelData> = emptyMap()

    override fun clearStates() {}

    override fun setStateData(state: String, data: ModelData) {}

    override fun getStateData(state: String): ModelData? = null

    override fun hasStateData(state: String): Boolean = false

    override fun canRenderWithType(renderType: RenderType): Boolean = false
}
