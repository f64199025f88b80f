/*
 * Exposes a mutable, nullable creative tab, which SpicyBlock stores and starts as null.
 */
package io.karma.scaffold.common.block

import net.minecraft.world.item.CreativeModeTab

public interface TabProvidingBlock {
    public var creativeTab: CreativeModeTab?
}
