// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map of named values (ints and strings here). */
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

    /** [putString] */
    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    /** [getString] "" when absent or of another type. */
    public String m_128461_(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    /** [contains] */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** [copy] */
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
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
