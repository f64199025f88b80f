// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.core;

/** Type only: names a registry in ResourceKey&lt;? extends Registry&lt;T&gt;&gt;. */
public abstract class Registry<T> {
}
