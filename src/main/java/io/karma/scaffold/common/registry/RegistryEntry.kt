/*
 * Lets a registry object look up its own key; implementers must themselves be of type T for the
 * unchecked cast.
 */
package io.karma.scaffold.common.registry

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.registries.IForgeRegistry

interface RegistryEntry<T> {
    val registry: IForgeRegistry<T>

    @Suppress("UNCHECKED_CAST")
    val registryName: ResourceLocation? get() = registry.getKey(this as T)
}
