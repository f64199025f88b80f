/*
 * Declares a generic contract for getting and replacing a callback that takes a Forge registry and
 * one entry of the same type.
 */
package io.karma.scaffold.common.hooks;

import java.util.function.BiConsumer;

import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.Nullable;

public interface SpicyDeferredRegister<EntryType> {
    /**
     * May return null, so check before invoking.
     */
    @Nullable BiConsumer<IForgeRegistry<EntryType>, EntryType> getRegisterCallback();

    void setRegisterCallback(BiConsumer<IForgeRegistry<EntryType>, EntryType> registerCallback);
}
