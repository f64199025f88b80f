// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** A small world: block states and block entities by position (unset positions hold air). */
public class Level implements BlockAndTintGetter {
    public final boolean f_46443_;
    public final boolean isClientSide;
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final LevelLightEngine lightEngine = new LevelLightEngine(null, true, true);

    public Level() {
        this(false, null, null);
    }

    /** A null random gets a freshly seeded one. */
    public Level(boolean isClientSide, ResourceKey<Level> dimension, RandomSource random) {
        this.f_46443_ = isClientSide;
        this.isClientSide = isClientSide;
        this.dimension = dimension;
        this.f_46441_ = random != null ? random : RandomSource.m_216327_();
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /**
     * Host hook: puts state at pos (air removes it). A new block that is an EntityBlock gets its
     * block entity, bound to this level; the old block's entity goes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        long key = pos.m_121878_();
        BlockState old = m_8055_(pos);
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(key);
        else blocks.put(key, state);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(key);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity entity = entityBlock.m_142194_(pos, state);
                if (entity != null) {
                    entity.level = this;
                    blockEntities.put(key, entity);
                }
            }
        }
        return true;
    }

    /** Plain: there are no listeners to tell. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos.m_121878_(), Blocks.f_50016_.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return Fluids.f_76191_.m_76145_();
    }

    @Override
    public float m_7717_(Direction side, boolean shade) {
        return 1.0F;
    }

    @Override
    public LevelLightEngine m_5518_() {
        return lightEngine;
    }

    @Override
    public int m_6171_(BlockPos pos, ColorResolver resolver) {
        return -1;
    }

    @Override
    public int m_141928_() {
        return 384;
    }

    @Override
    public int m_141937_() {
        return -64;
    }
}
