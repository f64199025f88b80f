/*
 * Enumerates built-in follow-up actions a reload can request. Each constant wraps a lambda that
 * afterReload invokes, and three of them invalidate ModelCache entries.
 */
package io.karma.scaffold.client.reload

import com.mojang.blaze3d.systems.RenderSystem
import io.karma.scaffold.client.render.model.ModelCache
import net.minecraft.client.Minecraft
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
enum class DefaultReloadConsequence(private val action: () -> Unit) : ReloadConsequence {
    CLEAR_BLOCK_MODEL_CACHE({ ModelCache.invalidateBlockModels() }),
    CLEAR_ITEM_MODEL_CACHE({ ModelCache.invalidateItemModels() }),
    CLEAR_BAKED_MODEL_CACHE({ ModelCache.invalidateBakedModels() }),
    /**
     * afterReload can run on ReloadManager's polling thread, so this call on the renderer is
     * passed to RenderSystem.m_69879_ instead of being made inline.
     */
    REBUILD_CHUNKS({
        val levelRenderer = Minecraft.m_91087_().f_91060_
        RenderSystem.m_69879_ { levelRenderer.m_109818_() }
    });

    override fun afterReload() = this.action()
}
