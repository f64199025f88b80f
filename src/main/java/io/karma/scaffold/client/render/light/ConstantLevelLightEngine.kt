/*
 * Replaces the level's light engine with one that ignores every update and answers light queries
 * from a single supplied value. Sky and block lookups are routed by m_75814_ to two
 * ConstantLightLayer instances. Each layer re-invokes lightGetter through a LightTexture
 * conversion on every query, so a change in the supplied value shows up at once with no stored
 * light data. The update, queue and section methods are empty or return fixed zero, false or empty
 * results.
 */
package io.karma.scaffold.client.render.light

import net.minecraft.client.renderer.LightTexture
import net.minecraft.core.BlockPos
import net.minecraft.core.SectionPos
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.LightLayer
import net.minecraft.world.level.chunk.DataLayer
import net.minecraft.world.level.chunk.LightChunkGetter
import net.minecraft.world.level.lighting.LayerLightEventListener
import net.minecraft.world.level.lighting.LevelLightEngine
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import kotlin.math.max

@OnlyIn(Dist.CLIENT)
class ConstantLevelLightEngine(chunkGetter: LightChunkGetter, private val lightGetter: () -> Int) :
    LevelLightEngine(chunkGetter, false, false) {
    /**
     * Both layers share lightGetter: the sky layer passes its value through LightTexture.m_109894_
     * and the block layer through LightTexture.m_109883_, and both do so at query time rather than
     * at construction.
     */
    private val skyLightLayer = ConstantLightLayer { LightTexture.m_109894_(this.lightGetter.invoke()) }
    private val blockLightLayer = ConstantLightLayer { LightTexture.m_109883_(this.lightGetter.invoke()) }

    override fun m_7174_(pos: BlockPos?) {}

    override fun m_8116_(pos: BlockPos?, level: Int) {}

    override fun m_75643_(): Boolean = false

    override fun m_5738_(pos: Int, isQueueEmpty: Boolean, updateBlockLight: Boolean): Int = 0

    override fun m_6191_(pos: SectionPos?, isQueueEmpty: Boolean) {}

    override fun m_75834_(pos: BlockPos?, isQueueEmpty: Boolean) {}

    override fun m_6460_(pos: ChunkPos?, isQueueEmpty: Boolean) {}

    override fun m_75814_(layer: LightLayer): LayerLightEventListener = when (layer) {
        LightLayer.BLOCK -> blockLightLayer
        LightLayer.SKY -> skyLightLayer
    }

    override fun m_75816_(layer: LightLayer?, pos: SectionPos?): String = ""

    override fun m_5687_(layer: LightLayer?, pos: SectionPos?, data: DataLayer?, isQueueEmpty: Boolean) {}

    override fun m_6462_(pos: ChunkPos?, retain: Boolean) {}

    /**
     * Takes the larger of the block value and the sky value minus amount. For example, block 5,
     * sky 15 and amount 4 give max(5, 11) = 11, while amount 12 gives max(5, 3) = 5.
     */
    override fun m_75831_(pos: BlockPos, amount: Int): Int {
        val b = this.blockLightLayer.m_7768_(pos)
        val s = this.skyLightLayer.m_7768_(pos) - amount

        return max(b, s)
    }

    override fun m_164446_(): Int = 0

    override fun m_164447_(): Int = 0

    override fun m_164448_(): Int = 0
}
