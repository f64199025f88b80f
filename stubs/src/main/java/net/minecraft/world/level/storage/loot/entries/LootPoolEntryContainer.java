// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.storage.loot.entries;

import com.fasterxml.jackson.databind.node.ObjectNode;

public abstract class LootPoolEntryContainer {
    public abstract static class Builder<T extends Builder<T>> {
        /** The entry as written in a loot table file. */
        public abstract ObjectNode toJson();
    }
}
