/*
 * Lets a registry object refresh its reference from a register event.
 */
package io.karma.scaffold.common.hooks;

import net.minecraftforge.registries.RegisterEvent;

public interface ScaffoldRegistryObject {
    void update(RegisterEvent event);
}
