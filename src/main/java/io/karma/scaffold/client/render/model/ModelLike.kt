package io.karma.scaffold.client.render.model

import codechicken.lib.render.CCRenderState
import io.karma.scaffold.client.render.model.data.ModelData
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms.TransformType
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * Sealed, so every implementation must be in the same module and package, and a when over
 * ModelLike can be exhaustive. renderTypes is rebuilt on every access by flattening the render
 * passes of every entry in states and dropping duplicates. It is empty while states is empty. The
 * particle texture and particle color both come from getStateData, so they follow the same
 * per-state choice as rendering data.
 */
@OnlyIn(Dist.CLIENT)
sealed interface ModelLike {
    /**
     * The [ResourceLocation] of this model
     */
    val location: ResourceLocation

    /**
     * The default model geometries
     */
    val geometries: Array<ModelPart>

    /**
     * The world-specific model geometries
     */
    val worldGeometries: Array<ModelPart>

    /**
     * The inventory-specific model geometries
     */
    val inventoryGeometries: Array<ModelPart>

    /**
     * The part names of the model geometries
     */
    val partNames: Array<String>

    /**
     * A set of texture [ResourceLocation]s referenced by this model
     */
    val textures: Set<ResourceLocation>

    /**
     * Returns whether or not the given [RenderType] can be used to render this model
     */
    fun canRenderWithType(renderType: RenderType): Boolean

    /**
     * Clears the states of this model
     */
    fun clearStates()

    /**
     * A map of state keys and their corresponding data
     */
    val states: Map<String, ModelData>

    /**
     * Retrieves the data for the given [BlockState]
     *
     * @param state The world [BlockState] to query data from
     */
    fun getStateData(state: BlockState): ModelData

    /**
     * The default state data
     */
    val stateData: ModelData

    /**
     * Renders this model from a world [BlockState]
     *
     * @param state The world [BlockState] to render this model from
     * @param world The block reader
     * @param pos The position of the block state in the block reader
     * @param renderState The current [CCRenderState]
     * @param renderType The current [RenderType]
     */
    fun render(
        state: BlockState,
        world: BlockAndTintGetter,
        pos: BlockPos,
        renderState: CCRenderState,
        renderType: RenderType
    )

    /**
     * Renders this model from an inventory [ItemStack]
     *
     * @param stack The inventory [ItemStack] to render this model from
     * @param transformType The current [TransformType]
     * @param renderState The current [CCRenderState]
     * @param renderType The current [RenderType]
     * @param packedLight The current light texture coordinate as a packed integer
     * @param packedOverlay The current overlay texture coordinate as a packed integer
     */
    fun render(
        stack: ItemStack,
        transformType: TransformType,
        renderState: CCRenderState,
        renderType: RenderType,
        packedLight: Int,
        packedOverlay: Int
    )

    /**
     * Renders this model without block or item context
     *
     * @param renderState The current [CCRenderState]
     * @param renderType The current [RenderType]
     * @param packedLight The current light texture coordinate as a packed integer
     * @param packedOverlay The current overlay texture coordinate as a packed integer. Defaults to [OverlayTexture.f_118083_]
     */
    fun render(
        renderState: CCRenderState,
        renderType: RenderType,
        packedLight: Int,
        packedOverlay: Int = OverlayTexture.f_118083_
    )

    /**
     * All render passes used by any of this model's states
     */
    val renderTypes: Set<RenderType>
        get() = states.values.flatMap { it.renderPasses }.toSet()

    /**
     * Retrieves a particle texture from the given [BlockState]
     *
     * @param state The world [BlockState] to query data from
     */
    fun getParticleTexture(state: BlockState): TextureAtlasSprite {
        // This has no fallback of its own: whatever ModelData getStateData picks for this state
        // supplies the sprite.
        return getStateData(state).particleTexture
    }

    /**
     * Retrieves a particle texture color from the given [BlockState]
     *
     * @param state The world [BlockState] to query data from
     */
    fun getParticleColor(state: BlockState) = getStateData(state).particleColor
}
