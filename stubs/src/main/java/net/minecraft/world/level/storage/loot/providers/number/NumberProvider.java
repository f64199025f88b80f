// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.storage.loot.providers.number;

import com.fasterxml.jackson.databind.JsonNode;

public interface NumberProvider {
    /** The provider as written in a loot table file. */
    JsonNode toJson();
}
