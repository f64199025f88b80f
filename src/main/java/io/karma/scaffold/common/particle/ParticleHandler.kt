/*
 * Sends block particle effects from the server to clients over a custom packet channel, and draws
 * running effects locally through ClientParticleHandler. initChannel must run before any packet is
 * sent, because channel is lateinit. Landing and destroy packets carry different ids so the client
 * handler can tell them apart.
 */
package io.karma.scaffold.common.particle

import codechicken.lib.packet.PacketCustom
import codechicken.lib.packet.PacketCustomChannelBuilder
import codechicken.lib.vec.Vector3
import io.karma.scaffold.client.render.particle.ClientParticleHandler
import java.util.function.Supplier
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.network.event.EventNetworkChannel

object ParticleHandler {
    private lateinit var channel: EventNetworkChannel
    private val channelName: ResourceLocation = ResourceLocation("scaffold", "particles")

    /**
     * The client handler reads these ids to choose the effect, so they must stay distinct and
     * match on both sides.
     */
    const val landingPacketId: Int = 1
    const val destroyPacketId: Int = 2

    internal fun initChannel() {
        channel = PacketCustomChannelBuilder.named(channelName)
            .assignClientHandler { Supplier { ClientParticleHandler } }
            .build()
    }

    fun handleLandingEffects(world: ServerLevel, pos: BlockPos, entity: Entity, numParticles: Int): Boolean {
        val packet = PacketCustom(channelName, landingPacketId)
        packet.writePos(pos)
        // Payload order is position, entity vector, then particle count, and the reader must
        // consume the fields in that same order.
        packet.writeVector(Vector3.fromEntity(entity))
        packet.writeVarInt(numParticles)
        packet.sendToDimension(world.m_46472_())
        return true
    }

    fun handleRunningEffects(state: BlockState, world: Level, pos: BlockPos, entity: Entity): Boolean {
        if (world.f_46443_) {
            ClientParticleHandler.handleRunningEffects(state, world, pos, entity)
            return true
        }
        return false
    }

    fun handleDestroyEffects(world: Level, pos: BlockPos, state: BlockState) {
        // When f_46443_ is true, no packet is built or sent.
        if (world.f_46443_) return
        val packet = PacketCustom(channelName, destroyPacketId)
        packet.writePos(pos)
        packet.sendToDimension(world.m_46472_())
    }
}
