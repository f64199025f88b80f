/*
 * Handles custom client packets by dispatching on packet type. A block entity update reads a
 * position and a compound tag, then passes the tag to the BaseBlockEntity found there.
 */
package io.karma.scaffold.client.network

import codechicken.lib.packet.ICustomPacketHandler
import codechicken.lib.packet.PacketCustom
import io.karma.scaffold.common.block.entity.BaseBlockEntity
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.multiplayer.ClientPacketListener

object ClientPacketHandler : ICustomPacketHandler.IClientPacketHandler {
    private var packetId: Int = 0
    /**
     * packetId++ yields 0 here, so updateBlockEntity is 0 and packetId becomes 1.
     */
    val updateBlockEntity = packetId++

    override fun handlePacket(packet: PacketCustom, mc: Minecraft, handler: ClientPacketListener) = mc.f_91073_?.run {
        // Unknown packet types are ignored, and nothing runs when mc.f_91073_ is null.
        when (packet.type) {
            updateBlockEntity -> handleUpdateBlockEntity(packet, this)
        }
    } ?: Unit

    private fun handleUpdateBlockEntity(packet: PacketCustom, world: ClientLevel) {
        val pos = packet.readPos()
        val tag = packet.readCompoundNBT() ?: return
        // A missing tag or a non-BaseBlockEntity result from m_7702_ drops the packet.
        val blockEntity = world.m_7702_(pos) as? BaseBlockEntity<*> ?: return
        blockEntity.readAuxiliaryData(tag)
    }
}
