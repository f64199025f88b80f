// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.storage.loot.entries;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import net.minecraft.resources.ResourceLocation;

/** An entry that yields whatever the dynamic drop of its name adds. */
public class DynamicLoot extends LootPoolSingletonContainer {
    public static LootPoolSingletonContainer.Builder<?> m_79483_(ResourceLocation name) {
        return new EntryBuilder(name);
    }

    static class EntryBuilder extends LootPoolSingletonContainer.Builder<EntryBuilder> {
        private final ResourceLocation name;

        EntryBuilder(ResourceLocation name) {
            this.name = name;
        }

        @Override
        public ObjectNode toJson() {
            return JsonNodeFactory.instance.objectNode().put("type", "minecraft:dynamic")
                .put("name", name.m_135827_() + ":" + name.m_135815_());
        }
    }
}
