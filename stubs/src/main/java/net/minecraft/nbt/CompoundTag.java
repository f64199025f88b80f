// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map of named values (ints here). */
public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    /** [putInt] */
    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    /** [getInt] 0 when absent or of another type. */
    public int m_128451_(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof CompoundTag other && tags.equals(other.tags));
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
