/*
 * Makes RegistryObject implement ScaffoldRegistryObject by forwarding update to its own
 * updateReference, which DeferredRegisterMixin calls after registering each entry.
 */
package io.karma.scaffold.common.mixins;

import io.karma.scaffold.common.hooks.ScaffoldRegistryObject;

import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = RegistryObject.class, remap = false)
public abstract class RegistryObjectMixin implements ScaffoldRegistryObject {
    @Override
    public void update(final RegisterEvent event) {
        this.updateReference(event);
    }

    /**
     * Bound to the target class's existing method, so no body is given here.
     */
    @Shadow
    abstract void updateReference(RegisterEvent event);
}
