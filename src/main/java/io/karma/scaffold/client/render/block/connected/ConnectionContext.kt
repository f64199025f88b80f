/*
 * Works out, for one block position, how each outer face of each of the eight slices should be
 * drawn, and keeps the result in a per-thread table. update first gathers two six-bit masks over
 * direction ordinals. One mask marks sides that are occluded or not to be rendered, and the other
 * marks sides the block connects across. Each face's ConnectionState then follows from those bits
 * and the slice's other two faces. Callers take instance, which clears the table, call update,
 * then read the states with get.
 */
package io.karma.scaffold.client.render.block.connected

import io.karma.scaffold.common.block.ConnectedBlock
import io.karma.scaffold.common.block.GeometryBlock
import io.karma.scaffold.common.block.SideAwareBlock
import java.util.EnumMap
import net.minecraft.client.renderer.RenderType
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.phys.shapes.Shapes
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class ConnectionContext private constructor() {
    companion object {
        /**
         * Each thread gets its own context, and instance clears it on every access, so states last
         * only until that thread's next access.
         */
        private val _instance = ThreadLocal.withInitial(::ConnectionContext)

        val instance: ConnectionContext
            get() = _instance.get().reset()
    }

    private val stateMap: EnumMap<ConnectedBlockSlice, EnumMap<Direction, ConnectionState>> =
        EnumMap(ConnectedBlockSlice::class.java)

    /**
     * Both getters require update to have filled the slice; an unfilled slice or face makes the !!
     * throw.
     */
    operator fun get(slice: ConnectedBlockSlice): Map<Direction, ConnectionState> = stateMap[slice]!!
    operator fun get(slice: ConnectedBlockSlice, dir: Direction): ConnectionState = stateMap[slice]!![dir]!!

    fun update(world: BlockAndTintGetter, pos: BlockPos, renderType: RenderType?) {
        val state = world.m_8055_(pos)
        val block = state.m_60734_()
        if (block !is ConnectedBlock) {
            return
        }
        val sides = Direction.values()
        var om = 0
        var cm = 0
        sides.forEach { dir ->
            val relPos = pos.relative(dir)
            val relState = world.m_8055_(relPos)
            val shape = state.m_60768_(world, pos)
            val relShape = relState.m_60768_(world, relPos)
            if (Shapes.blockOccudes(shape, relShape, dir) && relState.canOcclude() ||
                (block is SideAwareBlock && !block.shouldRenderSide(state, world, pos, dir, renderType))
            ) {
                om = om or (1 shl dir.ordinal)
            }
            if (block.canConnect(state, world, pos, relPos)) {
                cm = cm or (1 shl dir.ordinal)
            }
        }
        // A set bit in either mask hides the face, so a side the block connects across is hidden
        // just like an occluded one.
        val sm = om.or(cm)
        ConnectedBlockSlice.values().forEach { slice ->
            val states = stateMap.getOrPut(slice, { EnumMap(Direction::class.java) })
            for (dir in slice.faces) {
                // When this returns false, the face is stored as hidden.
                if (block is GeometryBlock && !block.shouldRenderSide(
                        state,
                        world,
                        pos,
                        dir,
                        renderType,
                        slice.ordinal.toUInt()
                    )
                ) {
                    states.put(dir, ConnectionState.HIDDEN)
                    continue
                }
                val dirAxis = dir.m_122434_()
                val dirMask = 1.shl(dir.ordinal)
                if (dirMask and sm == dirMask) {
                    states.put(dir, ConnectionState.HIDDEN)
                    continue
                }
                // The slice has three distinct faces, so two remain. Example for TNE and UP: rm1
                // is NORTH (1 shl 2 = 4) and rm2 is EAST (1 shl 5 = 32). With cm = 32 only rm2
                // connects, and UP is vertical, so the face is HORIZONTAL.
                val remDirs = slice.faces.filter { it != dir }.toTypedArray()
                val remDir1 = remDirs[0]
                val remDir2 = remDirs[1]
                val rm1 = 1.shl(remDir1.ordinal)
                val rm2 = 1.shl(remDir2.ordinal)
                states.put(
                    dir, if ((cm and rm1) == rm1 && (cm and rm2) != rm2) {
                        if (dirAxis.isHorizontal) ConnectionState.HORIZONTAL else ConnectionState.VERTICAL
                    } else if ((cm and rm1) != rm1 && (cm and rm2) == rm2) {
                        if (dirAxis.isVertical) ConnectionState.HORIZONTAL else ConnectionState.VERTICAL
                    } else if ((cm and rm1) == rm1 && (cm and rm2) == rm2) {
                        // Both neighbours connect, so the diagonal block decides: a connecting
                        // diagonal gives NO_CORNERS, otherwise ANTI_CORNERS.
                        val relPos = pos.relative(remDir1).relative(remDir2)
                        if (block.canConnect(state, world, pos, relPos)) {
                            ConnectionState.NO_CORNERS
                        } else ConnectionState.ANTI_CORNERS
                    } else ConnectionState.CORNERS
                )
            }
        }
    }

    /**
     * Clears the inner maps but keeps them, so getOrPut in update reuses each slice's map.
     */
    fun reset(): ConnectionContext {
        stateMap.values.forEach { it.clear() }
        return this
    }
}
