/*
 * Builds a catalog, indexed by name, of the render types found in the static fields of RenderType
 * and Sheets. init must run before any query, because it is the only code that fills the three
 * concurrent collections. Fixed render types are stored as they are. Static Function and
 * BiFunction fields become providers that build a type for a given texture. Each provider is keyed
 * by the f_110133_ value of a type it produces for a placeholder location, and BiFunction
 * providers are also marked as taking an outline flag.
 */
package io.karma.scaffold.client.render

import java.lang.reflect.Modifier
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.function.BiFunction
import java.util.function.Function
import kotlin.reflect.KClass
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.Sheets
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
internal object RenderTypeLookup {
    /**
     * Placeholder texture passed once to each provider only so that the f_110133_ of its result
     * can serve as that provider's key.
     */
    private val dummyLocation = ResourceLocation("scaffold", "dummy_thing")
    private val renderTypes = ConcurrentHashMap<String, RenderType>()
    private val renderTypeProviders = ConcurrentHashMap<String, (ResourceLocation, Boolean) -> RenderType>()
    private val outlineTypes = Collections.newSetFromMap<String>(ConcurrentHashMap())

    internal fun init() {
        addTypesFrom(RenderType::class)
        addTypesFrom(Sheets::class)
    }

    /**
     * Scans the same declared fields three times: fixed types, then one-argument providers, then
     * two-argument providers. A later entry with the same key replaces an earlier one in the map.
     */
    private fun addTypesFrom(clazz: KClass<*>) {
        // TODO: Optimise for Kotlin Java Reflect?
        clazz.java.declaredFields.filter { it.type == RenderType::class.java && Modifier.isStatic(it.modifiers) }
            .mapNotNull {
                // A field that cannot be made accessible or read, or that holds null or another
                // type, is skipped rather than stopping the scan.
                try {
                    it.isAccessible = true
                    it.get(null) as? RenderType
                } catch (error: Throwable) {
                    null
                }
            }
            .forEach { renderTypes[it.f_110133_] = it }
        clazz.java.declaredFields.filter { it.type == Function::class.java && Modifier.isStatic(it.modifiers) }
            .mapNotNull {
                try {
                    it.isAccessible = true
                    it.get(null) as? Function<ResourceLocation, RenderType>
                } catch (error: Throwable) {
                    null
                }
            }
            .forEach {
                val typeName = it.apply(dummyLocation).f_110133_
                // Wraps the one-argument function to fit the two-argument provider shape, and the
                // outline flag is dropped.
                val func = it::apply
                renderTypeProviders[typeName] = { location, _ -> func(location) }
            }
        // Two-argument providers take the outline flag as their second argument
        clazz.java.declaredFields.filter { it.type == BiFunction::class.java && Modifier.isStatic(it.modifiers) }
            .mapNotNull {
                try {
                    it.isAccessible = true
                    it.get(null) as? BiFunction<ResourceLocation, Boolean, RenderType>
                } catch (error: Throwable) {
                    null
                }
            }
            .forEach {
                val typeName = it.apply(dummyLocation, false).f_110133_
                val func = it::apply
                renderTypeProviders[typeName] = { location, outline -> func(location, outline) }
                outlineTypes.add(typeName)
            }
    }

    /**
     * Returns only fixed types read straight from static fields, and null for names that exist
     * only as providers.
     */
    fun byName(name: String): RenderType? = renderTypes[name]
    /**
     * Builds a type for the texture through the named provider, or returns null if no provider has
     * that name. outline is passed on only by BiFunction-based providers.
     */
    fun byName(name: String, texture: ResourceLocation, outline: Boolean = false) =
        renderTypeProviders[name]?.invoke(texture, outline)

    fun isProvidedType(renderType: RenderType) = renderTypeProviders.containsKey(renderType.f_110133_)
    /**
     * True only for names registered from BiFunction fields.
     */
    fun isOutlineType(renderType: RenderType) = outlineTypes.contains(renderType.f_110133_)
}
