// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;
    private T value;

    private RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry);
    }

    @SuppressWarnings("unchecked")
    void updateReference(RegisterEvent event) {
        IForgeRegistry<?> eventRegistry = event.getForgeRegistry();
        if (eventRegistry != null && event.getRegistryKey().equals(registry.getRegistryKey())) {
            value = (T) eventRegistry.getValue(name);
        }
    }

    /** Looks the value up once its registry holds the name (objects made by create are not refreshed by an event). */
    @SuppressWarnings("unchecked")
    private T lookup() {
        if (value == null && registry.containsKey(name)) {
            value = (T) registry.getValue(name);
        }
        return value;
    }

    public ResourceLocation getId() {
        return name;
    }

    @Override
    public T get() {
        // Forge's get reads only the value the object already holds, but this stub looks the name
        // up in the registry on each call until it is found, then keeps that first value.
        return Objects.requireNonNull(lookup(), () -> "Registry Object not present: " + name);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RegistryObject<?> other && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
