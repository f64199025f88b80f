/*
 * Describes a refreshable resource: reload consumes new contents and returns follow-up actions,
 * and receiveVanillaReloads opts into game reloads.
 */
package io.karma.scaffold.client.reload

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import java.io.InputStream

@OnlyIn(Dist.CLIENT)
interface Reloadable {
    val location: ResourceLocation
    val receiveVanillaReloads: Boolean
    fun reload(stream: InputStream): Set<ReloadConsequence>
}
