/*
 * Wraps a raw-stream callback as a Reloadable. The callback must read the stream before returning,
 * because both callers close it afterwards.
 */
package io.karma.scaffold.client.reload

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import java.io.InputStream

@OnlyIn(Dist.CLIENT)
class ReloadableResource(
    override val location: ResourceLocation,
    override val receiveVanillaReloads: Boolean = true,
    private val callback: (InputStream) -> Set<ReloadConsequence>
) : Reloadable {
    override fun reload(stream: InputStream) = this.callback(stream)
}
