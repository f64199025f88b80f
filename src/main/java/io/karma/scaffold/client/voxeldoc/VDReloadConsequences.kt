/*
 * Reload consequence whose only entry, REBUILD_GRAPH, calls VoxelDoc::rebuildGraph from
 * afterReload.
 */
package io.karma.scaffold.client.voxeldoc

import io.karma.scaffold.client.reload.ReloadConsequence

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
enum class VDReloadConsequences(private val action: () -> Unit) : ReloadConsequence {
    REBUILD_GRAPH(VoxelDoc::rebuildGraph);

    override fun afterReload() = action()
}
