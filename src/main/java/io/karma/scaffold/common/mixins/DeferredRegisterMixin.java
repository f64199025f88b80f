/*
 * Replaces DeferredRegister's entry registration so each registered object can also be passed to
 * an optional callback. It acts only on a register event for this register's key. For each entry
 * it calls the supplier once and registers the instance under the entry's id. It then refreshes
 * the entry's RegistryObject through ScaffoldRegistryObject. Finally, if a callback is set, the
 * callback receives the Forge registry and the instance.
 */
package io.karma.scaffold.common.mixins;

import io.karma.scaffold.common.hooks.ScaffoldDeferredRegister;
import io.karma.scaffold.common.hooks.ScaffoldRegistryObject;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = DeferredRegister.class, remap = false)
public final class DeferredRegisterMixin<E> implements ScaffoldDeferredRegister<E> {
    @Final
    @Shadow
    private ResourceKey<? extends Registry<E>> registryKey;
    @Final
    @Shadow
    private Map<RegistryObject<E>, Supplier<? extends E>> entries;
    @Shadow
    private boolean seenRegisterEvent;

    private BiConsumer<IForgeRegistry<E>, E> registerCallback;

    @Overwrite
    private void addEntries(final RegisterEvent event) {
        // Events for other registries return here, leaving seenRegisterEvent unchanged.
        if(!event.getRegistryKey().equals(this.registryKey)) {
            return;
        }
        this.seenRegisterEvent = true;
        for(var entry : this.entries.entrySet()) {
            // Called once per entry and captured, so the supplier given to the event and the
            // callback receive the same object.
            final var instance = entry.getValue().get();
            event.register(this.registryKey, entry.getKey().getId(), () -> instance);
            // RegistryObject is final, so the mixed-in interface can only be reached through a reflective cast
            ScaffoldRegistryObject.class.cast(entry.getKey()).update(event);
            // Null by default, which skips this step; when set, it runs per entry after that entry
            // is registered and its reference updated.
            if(this.registerCallback != null) {
                this.registerCallback.accept(event.getForgeRegistry(), instance);
            }
        }
    }

    @Nullable
    @Override
    public BiConsumer<IForgeRegistry<E>, E> getRegisterCallback() {
        return this.registerCallback;
    }

    @Override
    public void setRegisterCallback(final BiConsumer<IForgeRegistry<E>, E> callback) {
        this.registerCallback = callback;
    }
}
