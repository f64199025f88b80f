/*
 * Collects what a cuboid model needs at render time on the client: the render passes each named
 * part targets, the textures it references, a model transform, per-context inventory transforms
 * and per-part data. Builder code fills it through the internal add, set and getOrCreate methods,
 * and renderers read it through the ModelData overrides. The particle texture, particle colour and
 * target render type set are lazy, so they reflect only the parts and passes present when first
 * read.
 */
package io.karma.scaffold.client.render.model.data

import codechicken.lib.texture.TextureUtils
import codechicken.lib.util.Copyable
import codechicken.lib.vec.Matrix4
import io.karma.scaffold.client.render.model.ModelRenderPass
import io.karma.scaffold.client.render.model.ModelRenderType
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap
import java.util.EnumMap
import java.util.EnumSet
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class CuboidModelData : ModelData, Copyable<CuboidModelData> {
    companion object {
        /**
         * Returned as-is by getInventoryTransform for unset types, so it must be treated as
         * read-only.
         */
        private val identityTransform = Matrix4().setIdentity()
    }

    /**
     * Keyed by part name; a part may list several passes, including repeats of one render type.
     */
    private val targetPasses = hashMapOf<String, ArrayList<ModelRenderPass>>()
    private val textureSet = hashSetOf<ResourceLocation>()
    private val inventoryTransforms = EnumMap<ItemTransforms.TransformType, Matrix4>(ItemTransforms.TransformType::class.java)
    private val partData = hashMapOf<String, CuboidModelPartData>()

    // Returns the value that occurs most often across all parts, or the default if there are none
    private inline fun <T> getMostOccurring(defaultValue: T, selector: (CuboidModelPartData) -> EnumMap<ModelRenderType, EnumMap<Direction, () -> T>>): T {
        // Counts each value once per render type and direction entry; for textures A, A, B the
        // counts are A=2 and B=1, so A wins. Ties are decided by hash iteration order, and no
        // parts yields the default.
        val counts = Object2IntOpenHashMap<T>()
        this.partData.values
            .flatMap { selector.invoke(it).values.flatMap { it.values.map { it() } } }
            .forEach { counts.addTo(it, 1) }
        return counts.object2IntEntrySet()
            .sortedBy { it.intValue }
            .reversed()
            .map { it.key }
            .firstOrNull() ?: defaultValue
    }

    override val transform: Matrix4 = identityTransform.copy()

    override val particleTexture: TextureAtlasSprite by lazy {
        getMostOccurring(TextureUtils.getMissingSprite()) { it.textures }
    }

    /**
     * Used when no part supplies any colour entries.
     */
    override val particleColor: UInt by lazy {
        getMostOccurring(0xFFFF_FFFFu) { it.colors }
    }

    /**
     * Computed once, so passes added after the first canRenderInPass call are not seen here, while
     * renderPasses recomputes on every read.
     */
    private val targetRenderTypes: EnumSet<ModelRenderType> by lazy {
        EnumSet.noneOf(ModelRenderType::class.java).also { types ->
            targetPasses.values.forEach { passes ->
                types.addAll(passes.map { it.type })
            }
        }
    }

    internal fun setTransform(transform: Matrix4) {
        this.transform.set(transform)
    }

    internal fun setInventoryTransform(transformType: ItemTransforms.TransformType, transform: Matrix4) {
        // Reuses any existing matrix for this type and copies the values in, so earlier holders of
        // that matrix see the change.
        inventoryTransforms.getOrPut(transformType) { identityTransform.copy() }.set(transform)
    }

    override val renderPasses: Set<RenderType>
        get() = targetPasses.values.flatten().map { it.type.renderType }.toSet()

    override fun getInventoryTransform(transformType: ItemTransforms.TransformType): Matrix4 {
        return inventoryTransforms[transformType] ?: identityTransform
    }

    /**
     * Passes are appended, never replaced, so calling this twice with the same type records two
     * passes.
     */
    internal fun addTargetPass(partName: String, renderType: ModelRenderType, passName: String = "") {
        targetPasses.getOrPut(partName) { arrayListOf() }
            .add(ModelRenderPass(passName, renderType))
    }

    override fun hasTargetPass(partName: String, renderType: ModelRenderType): Boolean {
        if (!targetPasses.containsKey(partName)) {
            return false
        }
        val passes = targetPasses[partName]!!
        passes.forEach { p ->
            if (p.type == renderType) {
                return true
            }
        }
        return false
    }

    internal fun addTexture(texture: ResourceLocation) {
        if (texture in textureSet) {
            return
        }
        textureSet += texture
    }

    override val textures: Set<ResourceLocation>
        get() = textureSet.toSet()

    internal fun getOrCreatePartData(name: String): CuboidModelPartData {
        return partData.getOrPut(name) { CuboidModelPartData() }
    }

    override fun getPartData(name: String): ModelPartData {
        // Unknown names get the shared EmptyModelPartData instead of null.
        return partData[name] ?: EmptyModelPartData
    }

    /**
     * The maps are new, but the pass lists, part data and inventory matrices are the same objects
     * as the source's.
     */
    override fun copy(): CuboidModelData {
        val result = CuboidModelData()
        result.targetPasses.putAll(targetPasses)
        result.textureSet.addAll(textureSet)
        result.transform.set(transform)
        result.inventoryTransforms.putAll(inventoryTransforms)
        result.partData.putAll(partData)
        return result
    }

    override fun canRenderInPass(type: RenderType?): Boolean {
        // Read before the null check, so even a null argument forces the lazy set to be built.
        val targetRenderTypes = this.targetRenderTypes
        if (type == null) {
            return false
        }
        return ModelRenderType.byType(type) in targetRenderTypes
    }
}
