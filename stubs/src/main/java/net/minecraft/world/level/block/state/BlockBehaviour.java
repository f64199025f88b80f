// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * m_5909_ returns the state's shape unconditionally, whereas Minecraft's collision shape is empty
 * for blocks made without collision.
 */
public abstract class BlockBehaviour {
    public final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /**
     * The drops of the block's table, which is one dynamic entry per block (see the loot data
     * provider): every dynamic drop the builder carries contributes its stacks.
     */
    public List<ItemStack> m_7381_(BlockState state, LootContext.Builder builder) {
        LootContext context = builder.create();
        List<ItemStack> drops = new ArrayList<>();
        builder.dynamicDrops.values().forEach(drop -> drop.add(context, drops::add));
        return drops;
    }

    /**
     * Always false here, ignoring the type, whereas Minecraft lets land and air path through
     * blocks whose collision shape is not a full cube, and water through water.
     */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return false;
    }

    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60808_(level, pos);
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.m_60808_(level, pos);
    }

    public static class Properties {
        public final Material material;
        public float destroyTime = 0.0F;
        public float explosionResistance = 0.0F;
        public boolean canOcclude = true;

        protected Properties(Material material) {
            this.material = material;
        }

        public static Properties m_60939_(Material material) {
            return new Properties(material);
        }

        public Properties m_60966_() {
            destroyTime = 0.0F;
            explosionResistance = 0.0F;
            return this;
        }
    }
}
