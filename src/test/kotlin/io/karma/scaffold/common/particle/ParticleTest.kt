/*
 * Places blocks in a fresh client and server level pair, then checks the particles that Scaffold
 * block effects leave in the Minecraft particle engine, and that block entity data reaches the
 * client. TintedBlock returns a fixed packed colour that every particle must carry. CounterBlock
 * and CounterEntity give a block entity with a single saved counter. Before each test, levels()
 * rebuilds both levels, points the client at the new client level, places the player above the
 * block and empties the particle list, so every count starts at zero.
 */
package io.karma.scaffold.common.particle

import codechicken.lib.texture.AtlasRegistrar
import io.karma.scaffold.client.render.particle.ColorAwareBreakingParticle
import io.karma.scaffold.common.block.ColoredBlock
import io.karma.scaffold.common.block.EntityProvidingBlock
import io.karma.scaffold.common.block.SpicyBlock
import io.karma.scaffold.common.block.TexturedBlock
import io.karma.scaffold.common.block.entity.BaseBlockEntity
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.RenderType
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.RandomSource
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.material.Material
import net.minecraft.world.phys.Vec3
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class ParticleTest {
    class TintedBlock : SpicyBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_)), TexturedBlock, ColoredBlock {
        override fun registerIcons(registrar: AtlasRegistrar) {}
        override fun getTranslation(locale: String) = "Tinted"
        /**
         * Packs four channel bytes. assertTinted expects each byte, high byte first, divided by
         * 255.
         */
        override fun getColor(state: BlockState, pos: BlockPos, world: BlockAndTintGetter, side: Direction, renderType: RenderType?) =
            0x80402010u
    }

    class CounterEntity(pos: BlockPos, state: BlockState) : BaseBlockEntity<CounterEntity>(counterType, pos, state) {
        var count = 0
        /**
         * count is read and written under the "count" key, and it is the only state the update
         * test compares.
         */
        override fun readAuxiliaryData(tag: CompoundTag) { count = tag.m_128451_("count") }
        override fun writeAuxiliaryData(tag: CompoundTag) = tag.m_128405_("count", count)
    }

    class CounterBlock : Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_)), EntityProvidingBlock<CounterEntity> {
        override fun m_155267_(pos: BlockPos, state: BlockState) = CounterEntity(pos, state)
    }

    companion object {
        val dimension: ResourceKey<Level> = ResourceKey.m_135785_(ResourceKey.m_135788_(ResourceLocation("dimension")), ResourceLocation("overworld"))
        val block = TintedBlock()
        val counterBlock = CounterBlock()
        /**
         * counterBlock must be initialized before this line because the type's valid block set
         * holds it. CounterEntity also reads counterType when it is constructed.
         */
        val counterType = BlockEntityType(::CounterEntity, setOf(counterBlock), null)
        val pos = BlockPos(3, 64, 4)
        val mc: Minecraft = Minecraft.m_91087_()

        @BeforeAll
        @JvmStatic
        fun start() {
            host.Launcher.start(Dist.CLIENT)
        }
    }

    private val state = block.m_49966_()
    private lateinit var client: ClientLevel
    private lateinit var server: ServerLevel
    private lateinit var player: LocalPlayer
    /**
     * Casts every particle, so any other particle kind in the engine would fail the test with a
     * ClassCastException.
     */
    private val particles get() = mc.f_91061_.particles.map { it as ColorAwareBreakingParticle }

    @BeforeEach
    fun levels() {
        // Seed 42 is matched by the twin source in the landing test.
        client = ClientLevel(dimension, RandomSource.m_216335_(42))
        server = ServerLevel(dimension)
        // Both levels get the tinted block at pos, with update flag 3.
        for (level in listOf(client, server)) level.setBlock(pos, state, 3)
        mc.f_91073_ = client
        player = LocalPlayer(client)
        player.position = Vec3(3.5, 65.0, 4.5)
        // Clearing keeps particles left by earlier tests out of the counts.
        mc.f_91061_.particles.clear()
    }

    private fun assertTinted(particle: ColorAwareBreakingParticle) =
        assertArrayEquals(floatArrayOf(0x80 / 255F, 0x40 / 255F, 0x20 / 255F, 0x10 / 255F),
            floatArrayOf(particle.f_107227_, particle.f_107228_, particle.f_107229_, particle.f_107230_))

    @Test
    fun landingEffectIsSentAndSpawnsTintedParticles() {
        // Called on the server with a count of 5, and all 5 particles appear on the client at the
        // player's position.
        assertTrue(block.addLandingEffects(state, server, pos, state, player, 5))
        val twin = RandomSource.m_216335_(42)
        assertEquals(5, particles.size)
        for (p in particles) {
            assertTinted(p)
            assertEquals(listOf(3.5, 65.0, 4.5), listOf(p.x, p.y, p.z))
            // Each velocity component is one draw from a source seeded like the client level,
            // times 0.15 stored as a float and widened to double. The spread therefore comes from
            // the client level's random source.
            assertEquals(listOf(p.xd, p.yd, p.zd), List(3) { twin.m_188583_() * 0.15000000596046448 })
        }
    }

    @Test
    fun landingOnAnotherBlockOrWithNoParticlesSpawnsNothing() {
        // A count of 0 still returns true but spawns nothing.
        assertTrue(block.addLandingEffects(state, server, pos, state, player, 0))
        // Changing only the client's block to counterBlock also suppresses the particles, so the
        // client checks its own block.
        client.setBlock(pos, counterBlock.m_49966_(), 3)
        assertTrue(block.addLandingEffects(state, server, pos, state, player, 5))
        assertTrue(particles.isEmpty())
    }

    @Test
    fun runningEffectsRunOnTheClientOnly() {
        player.deltaMovement = Vec3(0.25, 0.0, -0.5)
        // The server call returns false and spawns nothing.
        assertFalse(block.addRunningEffects(state, server, pos, player))
        assertTrue(particles.isEmpty())
        assertTrue(block.addRunningEffects(state, client, pos, player))
        val p = particles.single()
        assertTinted(p)
        // The movement is (0.25, 0, -0.5). x and z are -4 times the movement, -1.0 and 2.0, and y
        // is a fixed 1.5. The particle sits 0.1 above the player's y of 65.
        assertEquals(listOf(-1.0, 1.5, 2.0), listOf(p.xd, p.yd, p.zd))
        assertEquals(65.1, p.y, 1e-9)
    }

    @Test
    fun destroyEffectsAreSentFromTheServerOnly() {
        block.m_5707_(client, pos, state, player)
        assertTrue(particles.isEmpty())
        // The server call spawns 64 particles in a 4x4x4 grid. Offsets (i + 0.5) / 4 run from
        // 0.125 to 0.875 inside the block, and the first particle's velocity, -0.375, is its
        // offset 0.125 minus 0.5.
        block.m_5707_(server, pos, state, player)
        assertEquals(64, particles.size)
        particles.forEach(::assertTinted)
        assertEquals(listOf(3.125, 64.125, 4.125), particles.first().let { listOf(it.x, it.y, it.z) })
        assertEquals(listOf(3.875, 64.875, 4.875), particles.last().let { listOf(it.x, it.y, it.z) })
        assertEquals(listOf(-0.375, -0.375, -0.375), particles.first().let { listOf(it.xd, it.yd, it.zd) })
    }

    @Test
    fun blockEntityDataArrivesOnTheClient() {
        for (level in listOf(client, server)) level.setBlock(pos, counterBlock.m_49966_(), 3)
        val sent = server.m_7702_(pos) as CounterEntity
        sent.count = 7
        sent.sendUpdatePacket()
        assertEquals(7, (client.m_7702_(pos) as CounterEntity).count)
    }

    @Test
    fun blockEntityIsNamedByItsType() {
        val debugBlock = ForgeRegistries.BLOCKS.getValue(ResourceLocation("scaffold", "debug_block"))!!
        client.setBlock(pos, debugBlock.m_49966_(), 3)
        // registryName comes from the block entity type, which here is scaffold:debug_block.
        assertEquals(ResourceLocation("scaffold", "debug_block"), (client.m_7702_(pos) as BaseBlockEntity<*>).registryName)
    }
}
