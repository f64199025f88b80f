/*
 * Holds a model's geometry together with per-state data and named texture, color and light
 * providers, each kept in a concurrent map keyed by string. The raw geometry feeds two derived
 * arrays built lazily from copies of each part: one with light coordinates computed for world
 * rendering, and one lit with the standard light model for inventory rendering. setGeometries
 * replaces the source and resets both derived arrays, so later reads build them from the new
 * parts. The getProvided methods consult providers first, each registered once per name, and fall
 * back to the Model defaults.
 */
package io.karma.scaffold.client.render.model

import codechicken.lib.render.lighting.LightModel
import io.karma.scaffold.client.render.model.data.ModelData
import io.karma.scaffold.common.util.MutableLazy
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class CuboidModel(override val location: ResourceLocation) : Model {
    private val data = ConcurrentHashMap<String, ModelData>()
    private val textureProviders = ConcurrentHashMap<String, () -> TextureAtlasSprite?>()
    private val colorProviders = ConcurrentHashMap<String, () -> UInt>()
    private val lightProviders = ConcurrentHashMap<String, () -> Int>()
    private var geometry = arrayOf<ModelPart>()
    /**
     * Parts are copied before lighting so that the geometry array stays unprocessed for the other
     * derived model.
     */
    private val worldModel = MutableLazy {
        this.geometry.map {
            it
                .copy()
                .computeLightCoords()
        }.toTypedArray()
    }
    private val inventoryModel = MutableLazy {
        this.geometry.map {
            it
                .copy()
                .computeLighting(LightModel.standardLightModel)
        }.toTypedArray()
    }

    override val geometries: Array<ModelPart>
        get() = geometry

    override val worldGeometries: Array<ModelPart>
        get() = this.worldModel.value

    override val inventoryGeometries: Array<ModelPart>
        get() = this.inventoryModel.value

    @Synchronized
    override fun setGeometries(geometries: Array<ModelPart>) {
        // When the lengths match, the new parts are copied into the array already held, which
        // keeps that array's identity. Otherwise the passed array itself is adopted, not copied.
        if (this.geometry.size == geometries.size) {
            System.arraycopy(geometries, 0, this.geometry, 0, this.geometry.size)
        } else {
            this.geometry = geometries
        }

        // Resetting after the swap keeps the derived arrays from serving parts built from the
        // previous geometry.
        this.worldModel.reset()
        this.inventoryModel.reset()
    }

    override val states: Map<String, ModelData>
        get() = HashMap(this.data)

    /**
     * False when no state data has been registered.
     */
    override fun canRenderWithType(renderType: RenderType): Boolean = this.data.values.any {
        it.canRenderInPass(renderType)
    }

    override fun clearStates() {
        this.data.clear()
    }

    /**
     * The first registration for a state wins and later ones are dropped silently, unlike the
     * providers below, which throw on a duplicate name.
     */
    override fun setStateData(state: String, data: ModelData) {
        if (this.data.containsKey(state)) {
            return // Don't allow overriding
        }

        this.data[state] = data
    }

    override fun getStateData(state: String): ModelData? = this.data[state]

    override fun hasStateData(state: String): Boolean = this.data.containsKey(state)

    override fun withTextureProvider(name: String, provider: () -> TextureAtlasSprite?): Model {
        if (this.textureProviders.containsKey(name)) {
            throw IllegalStateException("Duplicated texture provider $name")
        }

        this.textureProviders[name] = provider
        return this
    }

    /**
     * A missing provider, or one that returns null, falls back to the Model default.
     */
    override fun getProvidedTexture(name: String): TextureAtlasSprite =
        this.textureProviders[name]?.invoke() ?: super.getProvidedTexture(name)

    override fun withColorProvider(name: String, provider: () -> UInt): Model {
        if (this.colorProviders.containsKey(name)) {
            throw IllegalStateException("Duplicated color provider $name")
        }

        this.colorProviders[name] = provider
        return this
    }

    /**
     * Color and light providers have non-null return types, so the fallback here applies only when
     * no provider is registered under name.
     */
    override fun getProvidedColor(name: String): UInt = this.colorProviders[name]?.invoke()
        ?: super.getProvidedColor(name)

    override fun withLightProvider(name: String, provider: () -> Int): Model {
        if (this.lightProviders.containsKey(name)) {
            throw IllegalStateException("Duplicated light provider $name")
        }

        this.lightProviders[name] = provider
        return this
    }

    override fun getProvidedLight(name: String): Int = this.lightProviders[name]?.invoke()
        ?: super.getProvidedLight(name)
}
