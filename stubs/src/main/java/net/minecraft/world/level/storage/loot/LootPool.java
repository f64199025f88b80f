// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * bonus_rolls is written as a fixed 0.0 and no conditions or functions are written; Minecraft's
 * pool builder lets both be set.
 */
public class LootPool {
    public static Builder m_79043_() {
        return new Builder();
    }

    public static class Builder {
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private final List<LootPoolEntryContainer.Builder<?>> entries = new ArrayList<>();

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry);
            return this;
        }

        /** The pool as written in a loot table file. */
        public ObjectNode toJson() {
            ObjectNode pool = JsonNodeFactory.instance.objectNode();
            pool.set("rolls", rolls.toJson());
            pool.put("bonus_rolls", 0.0);
            entries.forEach(entry -> pool.withArray("entries").add(entry.toJson()));
            return pool;
        }
    }
}
