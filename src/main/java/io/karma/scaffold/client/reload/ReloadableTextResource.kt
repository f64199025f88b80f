package io.karma.scaffold.client.reload

import java.io.InputStream

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * @ClientOnly
 */
// @formatter:off
@OnlyIn(Dist.CLIENT)
class ReloadableTextResource(
  override val location: ResourceLocation,
  override val receiveVanillaReloads: Boolean = true,
  private val callback: (String) -> Set<ReloadConsequence>)
  : Reloadable {
  // @formatter:on
  override fun reload(stream: InputStream) = callback(stream.bufferedReader().readLines().joinToString("\n"))
}
