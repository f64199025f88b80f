// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/**
 * Carries only the level; the builder's parameter map is never filled, so m_78970_ always throws,
 * and create checks no required parameters as Minecraft's does.
 */
public class LootContext {
    private final ServerLevel level;

    private LootContext(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel m_78952_() {
        return level;
    }

    public RandomSource m_230907_() {
        return level.f_46441_;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        /** Read by BlockBehaviour.m_7381_. */
        public final Map<ResourceLocation, DynamicDrop> dynamicDrops = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        @SuppressWarnings("unchecked")
        public <T> T m_78970_(LootContextParam<T> param) {
            Object value = params.get(param);
            if (value == null) throw new NoSuchElementException(param.toString());
            return (T) value;
        }

        public Builder m_78979_(ResourceLocation name, DynamicDrop drop) {
            if (dynamicDrops.put(name, drop) != null) throw new IllegalStateException("Duplicated dynamic drop '" + name + "'");
            return this;
        }

        public LootContext create() {
            return new LootContext(level);
        }
    }

    @FunctionalInterface
    public interface DynamicDrop {
        void add(LootContext context, Consumer<ItemStack> output);
    }
}
