/*
 * Routes all of this block entity's saved and synced data through the two overridable hooks
 * readAuxiliaryData and writeAuxiliaryData. Disk load and save call the superclass first and then
 * the hook, and the update tag, the data packet and their handlers use the hooks too.
 * sendUpdatePacket pushes the current update tag to clients in the dimension over the mod's own
 * channel, and it needs level to be set because every access uses !!.
 */
package io.karma.scaffold.common.block.entity

import codechicken.lib.packet.PacketCustom
import io.karma.scaffold.client.network.ClientPacketHandler
import io.karma.scaffold.common.internal.ScaffoldMod
import io.karma.scaffold.common.registry.RegistryEntry
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.Connection
import net.minecraft.network.protocol.Packet
import net.minecraft.network.protocol.game.ClientGamePacketListener
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry

open class BaseBlockEntity<E : BaseBlockEntity<E>>(type: BlockEntityType<E>, pos: BlockPos, state: BlockState) :
    BlockEntity(type, pos, state), RegistryEntry<BlockEntityType<*>> {
    override val registry: IForgeRegistry<BlockEntityType<*>> = ForgeRegistries.BLOCK_ENTITY_TYPES
    /**
     * Looks up the type returned by m_58903_() in the block entity type registry, so the result
     * can be null.
     */
    override val registryName: ResourceLocation? get() = registry.getKey(m_58903_())

    open fun readAuxiliaryData(tag: CompoundTag) {
        // NO-OP
    }

    open fun writeAuxiliaryData(tag: CompoundTag) {
        // NO-OP
    }

    fun sendUpdatePacket(shouldUpdateBlock: Boolean = true) {
        if (shouldUpdateBlock) {
            setChanged()
            val state = level!!.m_8055_(m_58899_())
            // The same state is passed as both old and new, with flag 3.
            level!!.sendBlockUpdated(m_58899_(), state, state, 3)
        }

        if (!level!!.f_46443_) {
            val packet = PacketCustom(ScaffoldMod.channelName, ClientPacketHandler.updateBlockEntity)
            packet.writePos(m_58899_())
            // updateTag resolves to getUpdateTag below, so the packet carries the superclass tag
            // plus the auxiliary data.
            packet.writeCompoundNBT(updateTag)
            packet.sendToDimension(level!!.m_46472_())
        }
    }

    override fun load(tag: CompoundTag) {
        super.load(tag)
        readAuxiliaryData(tag)
    }

    override fun saveAdditional(tag: CompoundTag) {
        super.saveAdditional(tag)
        writeAuxiliaryData(tag)
    }


    override fun getUpdatePacket(): Packet<ClientGamePacketListener>? {
        // Unlike getUpdateTag, this packet's tag holds only the auxiliary data, written into a
        // fresh empty CompoundTag.
        return ClientboundBlockEntityDataPacket.create(this) {
            val tag = CompoundTag()
            writeAuxiliaryData(tag)
            tag
        }
    }

    override fun onDataPacket(net: Connection, packet: ClientboundBlockEntityDataPacket) {
        // A packet without a tag returns early and leaves the current data untouched.
        readAuxiliaryData(packet.tag ?: return)
    }

    override fun handleUpdateTag(tag: CompoundTag) {
        readAuxiliaryData(tag)
    }

    override fun getUpdateTag(): CompoundTag {
        val tag = super.getUpdateTag()
        writeAuxiliaryData(tag)
        return tag
    }
}
