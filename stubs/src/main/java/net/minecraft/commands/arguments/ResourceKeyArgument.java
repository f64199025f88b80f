// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Parses a resource location into a key of the given registry; the lookup is the caller's. */
public class ResourceKeyArgument<T> implements ArgumentType<ResourceKey<T>> {
    private final ResourceKey<? extends Registry<T>> registry;

    public ResourceKeyArgument(ResourceKey<? extends Registry<T>> registry) {
        this.registry = registry;
    }

    /** [key] */
    public static <T> ResourceKeyArgument<T> m_212386_(ResourceKey<? extends Registry<T>> registry) {
        return new ResourceKeyArgument<>(registry);
    }

    @Override
    public ResourceKey<T> parse(StringReader reader) throws CommandSyntaxException {
        return ResourceKey.m_135785_(registry, ResourceLocation.read(reader));
    }
}
