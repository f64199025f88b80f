// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

/** Every combination of the owner's property values, one state each; properties ordered by name. */
public class StateDefinition<O, S> {
    private final List<S> states = new ArrayList<>();
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
    private final Map<String, Property<?>> byName = new HashMap<>();

    private StateDefinition(O owner, Collection<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>(List.of(new LinkedHashMap<>()));
        for (Property<?> property : properties) {
            byName.put(property.getName(), property);
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) for (Comparable<?> value : property.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> map = new LinkedHashMap<>(combo);
                map.put(property, value);
                next.add(map);
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            S state = factory.apply(owner, java.util.Collections.unmodifiableMap(combo));
            states.add(state);
            byValues.put(combo, state);
        }
    }

    public S m_61090_() {
        return states.get(0);
    }

    public List<S> m_61056_() {
        return states;
    }

    /** The property of this name, or null. */
    public Property<?> getProperty(String name) {
        return byName.get(name);
    }

    /** The state holding exactly these values, or null. */
    public S getState(Map<Property<?>, Comparable<?>> values) {
        return byValues.get(values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new TreeMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> property : added) {
                if (properties.containsKey(property.getName())) throw new IllegalArgumentException(owner + " has duplicate property: " + property.getName());
                // Only an empty value set is rejected here, so a property with a single value is
                // accepted, and names are not checked, whereas Minecraft rejects properties with
                // fewer than two values and any property or value name outside lower-case letters,
                // digits and underscores.
                if (property.getPossibleValues().isEmpty()) throw new IllegalArgumentException(owner + " attempted use property " + property.getName() + " with no possible values");
                properties.put(property.getName(), property);
            }
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            return new StateDefinition<>(owner, properties.values(), factory);
        }
    }
}
