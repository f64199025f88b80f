/*
 * Adapts a JSON callback to Reloadable. reload parses the whole stream into a JsonNode with
 * JsonUtils.reader and returns the callback's consequences. A null parse result throws instead of
 * reaching the callback.
 */
package io.karma.scaffold.client.reload

import com.fasterxml.jackson.databind.JsonNode
import io.karma.scaffold.common.util.JsonUtils
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import java.io.InputStream

@OnlyIn(Dist.CLIENT)
class ReloadableJSONResource(
    override val location: ResourceLocation,
    override val receiveVanillaReloads: Boolean = true,
    private val callback: (JsonNode) -> Set<ReloadConsequence>
) : Reloadable {
    override fun reload(stream: InputStream) =
        this.callback(JsonUtils.reader.readValue(stream, JsonNode::class.java)!!)
}
