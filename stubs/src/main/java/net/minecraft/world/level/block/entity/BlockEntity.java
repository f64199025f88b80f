// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stores type, position and state as passed, and load reads nothing, whereas Forge's
 * BlockEntity.load restores the ForgeData and ForgeCaps entries.
 */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private final BlockState blockState;
    /** Set by the level that holds this entity (Level.setBlock). */
    public Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockPos m_58899_() {
        return worldPosition;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** Plain: no chunk to mark as unsaved. */
    public void setChanged() {
    }

    public void load(CompoundTag tag) {
    }

    protected void saveAdditional(CompoundTag tag) {
    }

    public CompoundTag getUpdateTag() {
        return new CompoundTag();
    }

    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }

    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet) {
        CompoundTag tag = packet.getTag();
        if (tag != null) load(tag);
    }

    public void handleUpdateTag(CompoundTag tag) {
        load(tag);
    }
}
