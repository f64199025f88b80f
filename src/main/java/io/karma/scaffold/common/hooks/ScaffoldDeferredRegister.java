/*
 * Exposes an optional callback that receives the Forge registry and each entry after registration.
 */
package io.karma.scaffold.common.hooks;

import java.util.function.BiConsumer;

import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.Nullable;

public interface ScaffoldDeferredRegister<E> {
    @Nullable
    BiConsumer<IForgeRegistry<E>, E> getRegisterCallback();

    void setRegisterCallback(final BiConsumer<IForgeRegistry<E>, E> callback);
}
