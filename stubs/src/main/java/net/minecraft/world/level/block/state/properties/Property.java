// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String m_61708_() {
        return name;
    }

    public String getName() {
        return name;
    }

    public abstract Collection<T> getPossibleValues();

    /** The value written under this name, as a block state's [property=value] gives it. */
    public abstract Optional<T> getValue(String name);

    @Override
    public String toString() {
        return name;
    }
}
