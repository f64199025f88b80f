// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.storage.loot;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/** Only the file form of a table: its type (e.g. "minecraft:block") and its pools. */
public class LootTable {
    public static ObjectNode toJson(String type, LootPool.Builder... pools) {
        ObjectNode table = JsonNodeFactory.instance.objectNode().put("type", type);
        for (LootPool.Builder pool : pools) table.withArray("pools").add(pool.toJson());
        return table;
    }
}
