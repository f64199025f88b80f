/*
 * Light layer that stores nothing and reports whatever levelGetter returns for any position. Every
 * update hook does nothing, and m_8079_ supplies no section data by returning null.
 */
package io.karma.scaffold.client.render.light

import net.minecraft.core.BlockPos
import net.minecraft.core.SectionPos
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.chunk.DataLayer
import net.minecraft.world.level.lighting.LayerLightEventListener
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class ConstantLightLayer(private val levelGetter: () -> Int) : LayerLightEventListener {
    override fun m_7174_(pos: BlockPos?) {}

    override fun m_8116_(pos: BlockPos?, level: Int) {}

    override fun m_75643_(): Boolean = false

    override fun m_5738_(pos: Int, isQueueEmpty: Boolean, updateBlockLight: Boolean): Int = 0

    override fun m_6191_(pos: SectionPos?, isQueueEmpty: Boolean) {}

    override fun m_6460_(pos: ChunkPos?, isQueueEmpty: Boolean) {}

    override fun m_8079_(pos: SectionPos?): DataLayer? = null

    /**
     * The position is ignored and levelGetter is invoked on every call, so the result follows the
     * supplied value live.
     */
    override fun m_7768_(pos: BlockPos?): Int = this.levelGetter.invoke()
}
