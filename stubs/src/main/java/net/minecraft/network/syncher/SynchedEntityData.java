// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;

public class SynchedEntityData {
    private final List<DataItem<?>> items = new ArrayList<>();

    /** [assignValues] */
    public void m_135356_(List<DataItem<?>> values) {
        items.clear();
        items.addAll(values);
    }

    /** [getAll] null when there is nothing. */
    public List<DataItem<?>> m_135384_() {
        return items.isEmpty() ? null : new ArrayList<>(items);
    }

    public static class DataItem<T> {
        public final T value;

        public DataItem(T value) {
            this.value = value;
        }
    }
}
