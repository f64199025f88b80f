// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour implements ItemLike {
    /** Item to block, filled by BlockItem through registerBlockItem. */
    private static final Map<Item, Block> BY_ITEM = new HashMap<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    /** Host hook for the BlockItem stand-in: makes byItem(item) answer block. */
    public static void registerBlockItem(Item item, Block block) {
        BY_ITEM.put(item, block);
    }

    public static Block m_49814_(Item item) {
        return BY_ITEM.getOrDefault(item, Blocks.f_50016_);
    }

    public static Block byItem(Item item) {
        return m_49814_(item);
    }

    /** The item registered for this block, or null when there is none. */
    @Override
    public Item asItem() {
        // A block with no registered item gives null here, unlike Minecraft, which gives air.
        for (Map.Entry<Item, Block> entry : BY_ITEM.entrySet()) if (entry.getValue() == this) return entry.getKey();
        return null;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public BlockState defaultBlockState() {
        return m_49966_();
    }

    protected final void m_49959_(BlockState state) {
        defaultState = state;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    public boolean addLandingEffects(BlockState state1, ServerLevel level, BlockPos pos, BlockState state2, LivingEntity entity, int numberOfParticles) {
        return false;
    }

    public boolean addRunningEffects(BlockState state, Level level, BlockPos pos, Entity entity) {
        return false;
    }

    /** [playerWillDestroy] spawns the destroy particles. */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Only the particle step is kept; Minecraft also angers nearby piglins for blocks they
        // guard and emits a block-destroy game event.
        m_142387_(level, player, pos, state);
    }

    /** [spawnDestroyParticles] plain: the game's own particles are not drawn here. */
    protected void m_142387_(Level level, Player player, BlockPos pos, BlockState state) {
    }
}
