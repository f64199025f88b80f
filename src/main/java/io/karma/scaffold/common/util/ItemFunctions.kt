/*
 * Reads an Item from a JSON text node holding its registry name, either at once or through a
 * function that looks it up later.
 */
package io.karma.scaffold.common.util

import com.fasterxml.jackson.databind.JsonNode

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries

fun deserializeItem(node: JsonNode): Item =
    ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(node.textValue()) ?: error("Invalid registry name"))!!

// The registry lookup is deferred until the delegate is invoked
fun deserializeItemDelegate(node: JsonNode): () -> Item {
    // The name is parsed here, so a malformed name throws at once even though the lookup is
    // deferred.
    val name = ResourceLocation.m_135820_(node.textValue()) ?: error("Invalid registry name")
    return { ForgeRegistries.ITEMS.getValue(name)!! }
}
