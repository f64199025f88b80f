package io.karma.scaffold.common.hooks;

import net.minecraftforge.registries.RegisterEvent;

/**
 * Forge fires RegisterEvent once per registry, so update may run several times.
 */
public interface SpicyRegistryObject {
    /**
     * Updates this registry object from the given register event.
     */
    void update(RegisterEvent registerEvent);
}
