package io.karma.scaffold.client.render

import io.karma.scaffold.client.render.light.ConstantLevelLightEngine

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.ColorResolver
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.chunk.LightChunkGetter
import net.minecraft.world.level.lighting.LevelLightEngine
import net.minecraft.world.level.material.FluidState
import net.minecraft.world.level.material.Fluids
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * @ClientOnly
 */
@OnlyIn(Dist.CLIENT)
@Suppress("UNUSED")
class RenderBlockStorage(private val minHeight: Int, private val maxHeight: Int) : BlockAndTintGetter, LightChunkGetter {
    /**
     * Only non-default states are stored here, so the map size equals the number of placed blocks.
     */
    private val blocks = Long2ObjectOpenHashMap<BlockState>()
    private val fluids = Long2ObjectOpenHashMap<FluidState>()
    /**
     * The light engine reads this value through a lambda, so a change applies to the next query
     * without rebuilding the engine.
     */
    var packedLight = 0xF000F0
    private val lightEngine = ConstantLevelLightEngine(this) { packedLight }

    override fun m_141928_() = maxHeight

    override fun m_141937_() = minHeight

    override fun m_5518_(): LevelLightEngine = lightEngine

    override fun m_7702_(pos: BlockPos): BlockEntity? = null

    override fun m_6171_(pos: BlockPos, resolver: ColorResolver) = -1

    override fun m_7717_(side: Direction, shade: Boolean) = 1.0F

    /**
     * Any chunk coordinates resolve to this storage, so neighbour lookups across chunk borders
     * still reach the same maps.
     */
    override fun m_6196_(pChunkX: Int, pChunkZ: Int): BlockGetter = this

    override fun m_7653_(): BlockGetter = this

    /**
     * A missing key yields the same block's default state that setBlockState treats as removal, so
     * setting and reading stay consistent.
     */
    override fun m_8055_(pos: BlockPos): BlockState = blocks.getOrDefault(pos.m_121878_(), Blocks.f_50016_.m_49966_())

    override fun m_6425_(pos: BlockPos): FluidState = fluids.getOrDefault(pos.m_121878_(), Fluids.f_76191_.m_76145_())

    fun setBlockState(pos: BlockPos, state: BlockState) {
        val key = pos.m_121878_()
        // Setting the default block deletes the entry rather than storing it, which keeps the map
        // sparse.
        if (state.m_60734_() == Blocks.f_50016_) blocks.remove(key)
        else blocks[key] = state
    }

    fun setFluidState(pos: BlockPos, state: FluidState) {
        val key = pos.m_121878_()
        if (state.m_76178_()) fluids.remove(key)
        else fluids[key] = state
    }

    fun clearBlocks() = blocks.clear()

    fun clearFluids() = fluids.clear()

    fun clear() {
        clearBlocks()
        clearFluids()
    }

    /**
     * The one MutableBlockPos is reused for every entry, so a closure that keeps a position must
     * copy it. Map iteration order is not position order.
     */
    fun forAllBlocks(closure: (position: BlockPos, state: BlockState) -> Unit) {
        val pos = BlockPos.MutableBlockPos()
        for (entry in blocks.entries) {
            pos.m_122188_(entry.key)
            closure(pos, entry.value)
        }
    }

    fun forAllFluids(closure: (position: BlockPos, state: FluidState) -> Unit) {
        val pos = BlockPos.MutableBlockPos()
        for (entry in fluids.entries) {
            pos.m_122188_(entry.key)
            closure(pos, entry.value)
        }
    }
}
