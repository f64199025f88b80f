/*
 * Spawns tinted breaking particles on the client for landing, destroy and running effects on
 * blocks. handlePacket decodes landing and destroy packets, reads the block state at the sent
 * position from the client level and passes it to the matching handler, while handleRunningEffects
 * takes its inputs directly rather than from a packet. Each handler acts only on blocks that
 * implement RenderTypeProvidingBlock. It adds one ColorAwareBreakingParticle per spawn point for
 * every chunk render type the block accepts. getParticleTexture and getParticleColor pick each
 * particle's sprite and tint from the block's model, geometry, texture or color interface, with
 * fixed fallbacks otherwise.
 */
package io.karma.scaffold.client.render.particle

import codechicken.lib.packet.ICustomPacketHandler
import codechicken.lib.packet.PacketCustom
import codechicken.lib.texture.TextureUtils
import codechicken.lib.vec.Cuboid6
import codechicken.lib.vec.Vector3
import io.karma.scaffold.client.render.model.ModelCache
import io.karma.scaffold.common.block.ColoredBlock
import io.karma.scaffold.common.block.GeometryBlock
import io.karma.scaffold.common.block.ModelBlock
import io.karma.scaffold.common.block.RenderTypeProvidingBlock
import io.karma.scaffold.common.block.TexturedBlock
import io.karma.scaffold.common.math.vec
import io.karma.scaffold.common.particle.ParticleHandler
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.multiplayer.ClientPacketListener
import net.minecraft.client.particle.ParticleEngine
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.util.RandomSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.minecraft.world.phys.shapes.VoxelShape
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.ChunkRenderTypeSet

@OnlyIn(Dist.CLIENT)
object ClientParticleHandler : ICustomPacketHandler.IClientPacketHandler {
    /**
     * Scales every component of each landing particle's random velocity in handleLandingEffects.
     */
    private const val landingSpeed: Double = 0.15000000596046448

    /**
     * Packet types other than the landing and destroy ids are ignored, and both branches stop
     * silently when the client has no level loaded.
     */
    override fun handlePacket(packet: PacketCustom, mc: Minecraft, listener: ClientPacketListener) {
        when (packet.type) {
            ParticleHandler.landingPacketId -> {
                // Fields are read in the order position, vector, var-int, so the sending side must
                // write them in the same order or the values will be misparsed.
                val pos: BlockPos = packet.readPos()
                val hitPos = packet.readVector()
                val numParticles: Int = packet.readVarInt()
                val world: Level = mc.f_91073_ ?: return
                val state: BlockState = world.m_8055_(pos)
                handleLandingEffects(state, world, pos, hitPos, numParticles)
            }
            ParticleHandler.destroyPacketId -> {
                val pos: BlockPos = packet.readPos()
                val world: Level = mc.f_91073_ ?: return
                val state: BlockState = world.m_8055_(pos)
                handleDestroyEffects(world, pos, state)
            }
        }
    }

    /**
     * Dispatch order matters: a block that is both a ModelBlock and a GeometryBlock takes the
     * ModelBlock path, and blocks matching none of the three interfaces get the missing-texture
     * sprite.
     */
    private fun getParticleTexture(
        state: BlockState, world: Level, pos: BlockPos, direction: Direction, renderType: RenderType
    ): TextureAtlasSprite {
        val block: Block = state.m_60734_()
        val particleTexture: TextureAtlasSprite
        if (block is ModelBlock) {
            particleTexture = block.getModel(state).getParticleTexture(state)
        } else if (block is GeometryBlock) {
            // The cached block model is fetched, and built by the lambda on a cache miss, only to
            // learn its part count.
            val numParts: Int = ModelCache.getOrCreateBlockModel(state, world, pos, renderType) {
                block.getModel(state, pos, world, renderType)
            }.size
            // A random part is chosen with the part count as the bound, so a three-part model
            // yields indices 0 to 2; getParticleColor draws its own index, so a particle's texture
            // and color may come from different parts.
            val partIndex: UInt = world.f_46441_.m_188503_(numParts).toUInt()
            particleTexture = block.getModelTexture(state, pos, world, direction, renderType, partIndex)
        } else if (block is TexturedBlock) {
            particleTexture = block.getTexture(state, pos, world, direction, renderType)
        } else {
            particleTexture = TextureUtils.getMissingSprite()
        }
        return particleTexture
    }

    /**
     * Mirrors getParticleTexture's dispatch, returning a packed color that
     * ColorAwareBreakingParticle unpacks as RGBA.
     */
    private fun getParticleColor(
        state: BlockState, world: Level, pos: BlockPos, direction: Direction, renderType: RenderType
    ): UInt {
        val block: Block = state.m_60734_()
        return if (block is ModelBlock) {
            block.getModel(state).getParticleColor(state)
        } else if (block is GeometryBlock) {
            val numParts: Int = ModelCache.getOrCreateBlockModel(state, world, pos, renderType) {
                block.getModel(state, pos, world, renderType)
            }.size
            val partIndex: UInt = world.f_46441_.m_188503_(numParts).toUInt()
            block.getModelColor(state, pos, world, direction, renderType, partIndex)
        } else if (block is ColoredBlock) {
            block.getColor(state, pos, world, direction, renderType)
        } else {
            // All channels at full value, so the particle keeps its texture's own colors and
            // opacity.
            0xFFFFFFFFu
        }
    }

    /**
     * Fills the block's bounding box with a grid of particles, each pushed outward from the box
     * center.
     */
    private fun handleDestroyEffects(world: Level, pos: BlockPos, state: BlockState) {
        val actualState: BlockState = world.m_8055_(pos)
        // Stops unless the state now at pos passes the m_60713_ check against the given state's
        // block.
        if (!actualState.m_60713_(state.m_60734_())) {
            return
        }
        val block: Block = actualState.m_60734_()
        if (block !is RenderTypeProvidingBlock) {
            return
        }
        val shape: VoxelShape = actualState.m_60808_(world, pos)
        // The shape's bounds are relative to the block, so both corners are shifted by the block
        // position; an empty shape falls back to a full unit cube.
        val bounds: Cuboid6 = if (!shape.m_83281_()) {
            Cuboid6(shape.m_83215_()).apply {
                min = min.copy().add(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
                max = max.copy().add(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
            }
        } else {
            Cuboid6.full.copy().apply {
                min = min.copy().add(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
                max = max.copy().add(pos.m_123341_().toDouble(), pos.m_123342_().toDouble(), pos.m_123343_().toDouble())
            }
        }
        val diff: Vector3 = bounds.max.copy().subtract(bounds.min)
        // The box center is the midpoint of the two corners; each particle's velocity below is its
        // offset from this point.
        val center: Vector3 = bounds.min.copy().add(bounds.max).multiply(0.5)
        // Four particles per block length along each axis
        val density: Vector3 = diff.copy().multiply(4.0).ceil()
        // For a full cube, diff is (1, 1, 1) and density is (4, 4, 4), giving 64 spawn points; a
        // half-height slab gets a density of 2 on y, so 32 points.
        for (x in 0 until density.x.toInt()) for (y in 0 until density.y.toInt()) for (z in 0 until density.z.toInt()) {
            // Centers each point in its grid cell: for a unit side and density 4, x = 0 gives (0 +
            // 0.5) × 1 / 4 = 0.125, and x = 3 gives 0.875.
            val offset: Vector3 = vec(x, y, z).add(0.5).multiply(diff).divide(density)
            val p: Vector3 = bounds.min.copy().add(offset)
            val d: Vector3 = p.copy().subtract(center)
            // Render-type acceptance is tested against NORTH, and NORTH is also used for texture
            // and color, so a multi-layer block emits one particle per accepted type at every
            // point.
            for (renderType in ChunkRenderTypeSet.all()) {
                if (block.canRenderWithType(state, world, pos, Direction.NORTH, renderType)) {
                    val texture: TextureAtlasSprite = getParticleTexture(actualState, world, pos, Direction.NORTH, renderType)
                    val color: UInt = getParticleColor(actualState, world, pos, Direction.NORTH, renderType)
                    val particleEngine: ParticleEngine = Minecraft.m_91087_().f_91061_
                    particleEngine.m_107344_(
                        ColorAwareBreakingParticle(
                            world as ClientLevel,
                            p.x,
                            p.y,
                            p.z,
                            d.x,
                            d.y,
                            d.z,
                            texture,
                            color
                        )
                    )
                }
            }
        }
    }

    internal fun handleRunningEffects(state: BlockState, world: Level, pos: BlockPos, entity: Entity) {
        val block: Block = state.m_60734_()
        if (block !is RenderTypeProvidingBlock) {
            return
        }
        // The hit result is built with Direction.UP, and direction is read back from it for the
        // texture and color lookups, while render-type acceptance is still checked against NORTH.
        val traceResult = BlockHitResult(
            entity.m_20182_().m_82520_(0.0, 1.0, 0.0),
            Direction.UP,
            pos,
            false
        )
        val direction: Direction = traceResult.m_82434_()
        val rand: RandomSource = world.f_46441_
        // x and z are shifted by a random draw minus 0.5, scaled by the entity's width, and y sits
        // 0.1 above the bottom of the entity's bounding box.
        val x: Double = entity.m_20185_() + (rand.m_188501_() - 0.5) * entity.m_20205_()
        val y: Double = entity.m_20191_().f_82289_ + 0.1
        val z: Double = entity.m_20189_() + (rand.m_188501_() - 0.5) * entity.m_20205_()
        // Horizontal velocity is four times the entity's horizontal motion, reversed, so particles
        // kick backward; vertical velocity is fixed at 1.5.
        val dx: Double = -entity.m_20184_().f_82479_ * 4.0
        val dz: Double = -entity.m_20184_().f_82481_ * 4.0
        for (renderType in ChunkRenderTypeSet.all()) {
            if (block.canRenderWithType(state, world, pos, Direction.NORTH, renderType)) {
                val texture: TextureAtlasSprite = getParticleTexture(state, world, pos, direction, renderType)
                val color: UInt = getParticleColor(state, world, pos, direction, renderType)
                val particleEngine: ParticleEngine = Minecraft.m_91087_().f_91061_
                particleEngine.m_107344_(
                    ColorAwareBreakingParticle(
                        world as ClientLevel,
                        x,
                        y,
                        z,
                        dx,
                        1.5,
                        dz,
                        texture,
                        color
                    )
                )
            }
        }
    }

    private fun handleLandingEffects(
        state: BlockState, world: Level, pos: BlockPos, hitPos: Vector3, numParticles: Int
    ) {
        // A count of zero returns before any lookup, and a negative count spawns nothing because
        // the loop range is empty.
        if (numParticles == 0) {
            return
        }
        val block: Block = state.m_60734_()
        if (block !is RenderTypeProvidingBlock) {
            return
        }
        val particleEngine: ParticleEngine = Minecraft.m_91087_().f_91061_ ?: return
        val rand: RandomSource = world.f_46441_
        // The hit location takes x and z from hitPos but y from the top of the block, while the
        // particles themselves spawn at hitPos.
        val traceResult = BlockHitResult(
            Vec3(hitPos.x, pos.m_123342_() + 1.0, hitPos.z),
            Direction.UP,
            pos,
            false
        )
        val direction: Direction = traceResult.m_82434_()
        // Each iteration draws one velocity and shares it across every accepted render type, so
        // layered particles at one point move together.
        for (i in 0 until numParticles) {
            // Three independent draws from rand, each scaled by landingSpeed.
            val d: Vector3 = Vector3(rand.m_188583_(), rand.m_188583_(), rand.m_188583_()).multiply(
                landingSpeed
            )
            for (renderType in ChunkRenderTypeSet.all()) {
                if (block.canRenderWithType(state, world, pos, Direction.NORTH, renderType)) {
                    val texture: TextureAtlasSprite = getParticleTexture(state, world, pos, direction, renderType)
                    val color: UInt = getParticleColor(state, world, pos, direction, renderType)
                    particleEngine.m_107344_(
                        ColorAwareBreakingParticle(
                            world as ClientLevel,
                            hitPos.x,
                            hitPos.y,
                            hitPos.z,
                            d.x,
                            d.y,
                            d.z,
                            texture,
                            color
                        )
                    )
                }
            }
        }
    }
}
