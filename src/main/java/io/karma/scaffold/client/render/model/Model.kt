/*
 * Client-side model contract that picks a ModelData for a block state by matching variant strings,
 * then draws each geometry part face by face through the CCRenderState vertex pipeline. World
 * rendering resolves data from the block state, falling back to the "" entry and then
 * EmptyModelData. Both item paths use stateData, which tries "inventory", then "", then
 * EmptyModelData. Each render overload skips parts not targeted at the current pass and skips
 * hidden sides. For every remaining side it sets lighting, builds color and texture operations,
 * and renders that side's four-vertex slice.
 */
package io.karma.scaffold.client.render.model

import codechicken.lib.render.CCRenderState
import codechicken.lib.render.pipeline.ColourMultiplier
import codechicken.lib.render.pipeline.IVertexOperation
import codechicken.lib.texture.TextureUtils
import codechicken.lib.vec.uv.IconTransformation
import io.karma.scaffold.client.render.model.data.EmptyModelData
import io.karma.scaffold.client.render.model.data.ModelData
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import java.util.Locale

@OnlyIn(Dist.CLIENT)
interface Model : ModelLike {
    /**
     * The provider hooks default to ignoring the provider and returning this same model. The
     * matching getters return fixed fallbacks: the missing sprite, opaque white and -1.
     */
    fun withTextureProvider(name: String, provider: () -> TextureAtlasSprite?): Model = this
    fun getProvidedTexture(name: String): TextureAtlasSprite = TextureUtils.getMissingSprite()
    fun withColorProvider(name: String, provider: () -> UInt): Model = this
    fun getProvidedColor(name: String): UInt = 0xFFFFFFFFu
    fun withLightProvider(name: String, provider: () -> Int): Model = this
    fun getProvidedLight(name: String): Int = -1

    fun setGeometries(geometries: Array<ModelPart>)

    fun setStateData(state: String, data: ModelData)

    fun getStateData(state: String): ModelData?
    fun hasStateData(state: String): Boolean

    /**
     * Variant keys look like "facing=north,lit=true" and are compared case-insensitively. A
     * variant matches only when every one of its name=value pairs equals a property of the state.
     * The first matching entry in iteration order of states wins.
     */
    override fun getStateData(state: BlockState): ModelData {
        var data: ModelData? = null
        for ((variant, currentData) in states) {
            val lcVariant = variant.lowercase(Locale.ROOT)
            val variantPairs = when {
                // The comma test runs on the original key, but the split runs on the lowercased
                // copy, which has the same commas.
                variant.contains(",") -> lcVariant.split(",").map { it.split("=") }
                else -> listOf(lcVariant.split("="))
            }
            // Counts satisfied pairs. For example, "facing=north,lit=true" against a state with
            // facing=north and lit=false gives 1 of 2, so the variant is rejected.
            var matches = 0
            for (variantPair in variantPairs) {
                for (property in state.properties) {
                    val propertyName = property.name.lowercase(Locale.ROOT)
                    if (propertyName != variantPair[0]) {
                        continue
                    }
                    val propertyValue = state.getValue(property).toString().lowercase(Locale.ROOT)
                    if (propertyValue == variantPair[1]) {
                        // The break stops a pair from being counted twice, so matches can never
                        // exceed the number of pairs.
                        matches++
                        break
                    }
                }
            }
            // data is reassigned on every variant, so a rejected variant leaves it null and the
            // loop continues.
            data = when {
                matches == variantPairs.size -> currentData
                else -> null
            }
            if (data != null) {
                break
            }
        }
        // With no matching variant, the entry stored under the empty key acts as the default, and
        // EmptyModelData is the last resort.
        if (data == null) {
            data = getStateData("") ?: EmptyModelData
        }
        return data
    }

    /**
     * Data for item and bare rendering, which has no block state to match against.
     */
    override val stateData: ModelData
        get() = getStateData("inventory") ?: getStateData("") ?: EmptyModelData

    /**
     * Names follow the order of geometries.
     */
    override val partNames: Array<String>
        get() = geometries.map { it.name }.toTypedArray()

    /**
     * Union of the textures of every state entry; toSet drops textures shared between states.
     */
    override val textures: Set<ResourceLocation>
        get() {
            val destination = arrayListOf<ResourceLocation>()
            states.values.forEach {
                destination.addAll(it.textures)
            }
            return destination.toSet()
        }

    override fun render(state: BlockState, world: BlockAndTintGetter, pos: BlockPos,
                        renderState: CCRenderState, renderType: RenderType) {
        // Render types with no ModelRenderType mapping draw nothing.
        val namedRenderType = ModelRenderType.byType(renderType) ?: return
        val model = worldGeometries
        val data = getStateData(state)
        val transform = data.transform
        // Pass filtering happens per data entry first, then per part through hasTargetPass.
        if (!data.canRenderInPass(renderType)) {
            return
        }
        for (part in model) {
            val partName = part.name
            if (!data.hasTargetPass(partName, namedRenderType)) {
                continue
            }
            val partData = data.getPartData(partName)
            for (side in Direction.values()) {
                if (!partData.shouldRenderSide(namedRenderType, side)) {
                    continue
                }
                val brightness = partData.getLightValue(namedRenderType, side)
                when {
                    // A light value of -1 means lighting is computed from the world at pos. Any
                    // other value is used directly as packed brightness with per-vertex lighting
                    // turned off.
                    brightness == -1 -> {
                        renderState.computeLighting = true
                        renderState.setBrightness(world, pos)
                    }
                    else -> {
                        renderState.computeLighting = false
                        renderState.brightness = brightness
                    }
                }
                // Each direction owns four consecutive vertices in Direction ordinal order. NORTH,
                // ordinal 2, gives s = 8 and e = 12.
                val s = side.ordinal shl 2
                val e = s + 4
                val colorOp = ColourMultiplier(partData.getColor(namedRenderType, side).toInt())
                val textureOp = IconTransformation(partData.getTexture(namedRenderType, side))
                when {
                    // The light matrix joins the operations only when lighting is computed. It
                    // sits after the transform and before texture and color, in the order the
                    // pipeline applies them.
                    renderState.computeLighting -> {
                        val operations = arrayOf<IVertexOperation>(transform, renderState.lightMatrix, textureOp, colorOp)
                        part.render(renderState, s, e, *operations)
                    }
                    else -> {
                        val operations = arrayOf<IVertexOperation>(transform, textureOp, colorOp)
                        part.render(renderState, s, e, *operations)
                    }
                }
            }
        }
    }

    /**
     * Uses the transform that ModelData supplies for the given item transform type, rather than
     * the world transform.
     */
    override fun render(stack: ItemStack, transformType: ItemTransforms.TransformType,
                        renderState: CCRenderState, renderType: RenderType, packedLight: Int, packedOverlay: Int) {
        val namedRenderType = ModelRenderType.byType(renderType) ?: return
        val model = inventoryGeometries
        val data = stateData
        val transform = data.getInventoryTransform(transformType)
        if (!data.canRenderInPass(renderType)) {
            return
        }
        // packedLight and packedOverlay are the baseline for the whole stack; a side with a fixed
        // light value overrides the brightness.
        renderState.brightness = packedLight
        renderState.overlay = packedOverlay
        for (part in model) {
            val partName = part.name
            if (!data.hasTargetPass(partName, namedRenderType)) {
                continue
            }
            val partData = data.getPartData(partName)
            for (side in Direction.values()) {
                if (!partData.shouldRenderSide(namedRenderType, side)) {
                    continue
                }
                val brightness = partData.getLightValue(namedRenderType, side)
                when {
                    // With no fixed light, this path reuses packedLight instead of sampling the
                    // world, because there is no position.
                    brightness == -1 -> {
                        renderState.computeLighting = true
                        renderState.brightness = packedLight
                    }
                    else -> {
                        renderState.computeLighting = false
                        renderState.brightness = brightness
                    }
                }
                val s = side.ordinal shl 2
                val e = s + 4
                val colorOp = ColourMultiplier(partData.getColor(namedRenderType, side).toInt())
                val textureOp = IconTransformation(partData.getTexture(namedRenderType, side))
                // No light matrix is added here even when computeLighting is true, so brightness
                // comes only from the value set above.
                val operations = arrayOf<IVertexOperation>(transform, textureOp, colorOp)
                part.render(renderState, s, e, *operations)
            }
        }
    }

    /**
     * Renders with inventory geometry and stateData but with the plain data.transform. Unlike the
     * other overloads, it checks canRenderInPass before the render-type lookup.
     */
    override fun render(renderState: CCRenderState, renderType: RenderType, packedLight: Int, packedOverlay: Int) {
        val model = inventoryGeometries
        val data = stateData
        val transform = data.transform
        if (!data.canRenderInPass(renderType)) {
            return
        }
        val namedRenderType = ModelRenderType.byType(renderType) ?: return
        renderState.brightness = packedLight
        renderState.overlay = packedOverlay
        for (part in model) {
            val partName = part.name
            if (!data.hasTargetPass(partName, namedRenderType)) {
                continue
            }
            val partData = data.getPartData(partName)
            for (side in Direction.values()) {
                if (!partData.shouldRenderSide(namedRenderType, side)) {
                    continue
                }
                val brightness = partData.getLightValue(namedRenderType, side)
                when {
                    brightness == -1 -> {
                        // Same fallback as the item path: the caller's packedLight stands in for
                        // world lighting.
                        renderState.computeLighting = true
                        renderState.brightness = packedLight
                    }
                    else -> {
                        renderState.computeLighting = false
                        renderState.brightness = brightness
                    }
                }
                // Same four-vertex-per-side slicing as the world path.
                val s = side.ordinal shl 2
                val e = s + 4
                val colorOp = ColourMultiplier(partData.getColor(namedRenderType, side).toInt())
                val textureOp = IconTransformation(partData.getTexture(namedRenderType, side))
                val operations = arrayOf<IVertexOperation>(transform, textureOp, colorOp)
                part.render(renderState, s, e, *operations)
            }
        }
    }
}
