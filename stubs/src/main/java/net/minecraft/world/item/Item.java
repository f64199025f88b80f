// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    public static class Properties {
        /** [tab] the creative tab (not kept: no creative screen here). */
        public Properties m_41491_(CreativeModeTab tab) {
            return this;
        }
    }
}
