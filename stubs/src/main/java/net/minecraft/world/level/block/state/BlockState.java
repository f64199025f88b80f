// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One combination of a block's property values; built by the block's StateDefinition. */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() {
        return owner;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    public Collection<Property<?>> m_61147_() {
        return values.keySet();
    }

    public Collection<Property<?>> getProperties() {
        return m_61147_();
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) value;
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        return m_61143_(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (values.get(property).equals(value)) return this;
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        BlockState state = owner.m_49965_().getState(changed);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        return state;
    }

    /** No block here defines its own shape, so every state is the full cube. */
    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_60768_(BlockGetter level, BlockPos pos) {
        return owner.m_7952_(this, level, pos);
    }

    public boolean canOcclude() {
        return owner.properties.canOcclude;
    }

    @Override
    public String toString() {
        // Prints the value map in braces, for example {half=TOP, facing=NORTH} when the enum
        // constants keep Java's default toString, whereas Minecraft writes [facing=north,half=top]
        // using each property's own value names.
        return owner + values.toString();
    }
}
