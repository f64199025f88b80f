/*
 * Small helpers for building resource locations, running closures while swallowing throwables,
 * picking work by the loaded physical side, typed null buffers, and resolving blocks from JSON
 * registry names through the Forge block registry. The side helpers take a getter that returns the
 * closure, so the inner closure is only fetched and run on the matching side.
 */
package io.karma.scaffold.common.util

import com.fasterxml.jackson.databind.JsonNode
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.block.Block
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.loading.FMLEnvironment
import net.minecraftforge.registries.ForgeRegistries
import org.apache.logging.log4j.LogManager
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.IntBuffer

inline fun at(namespace: String, path: String): ResourceLocation = ResourceLocation(namespace, path)

inline fun doSafe(closure: () -> Unit): Unit {
    try {
        closure()
    } catch (t: Throwable) {
        // Builds one log entry from the throwable's string, a blank line, then each stack frame on
        // its own tab-indented line; the throwable is not rethrown.
        val logger = LogManager.getLogger()
        var result = t.toString() + "\n"
        result += "\n"
        for(element in t.stackTrace) {
            result += "\t" + element.toString() + "\n"
        }
        logger.error(result)
    }
}

inline fun <R> getSafe(closure: () -> R): R? {
    try {
        return closure()
    } catch (t: Throwable) {
        // Any throwable becomes null, so a caller cannot tell a failure from a closure that
        // returned null.
        return null
    }
}

inline fun runFor(dist: Dist, closureGetter: () -> () -> Unit): Unit {
    if(FMLEnvironment.dist == dist)
        closureGetter()()
}

inline fun <R> getFor(clientGetter: () -> () -> R, serverGetter: () -> () -> R): R? {
    return when(FMLEnvironment.dist) {
        Dist.CLIENT -> clientGetter()()
        Dist.DEDICATED_SERVER -> serverGetter()()
        null -> null
    }
}

inline fun nullByteBuffer(): ByteBuffer? = null

inline fun nullFloatBuffer(): FloatBuffer? = null

inline fun nullIntBuffer(): IntBuffer? = null

fun deserializeBlock(node: JsonNode): Block {
    val name = ResourceLocation.m_135820_(node.textValue()) ?: error("Invalid registry name")
    // Throws if the registry yields null for the name.
    return ForgeRegistries.BLOCKS.getValue(name)!!
}

fun deserializeBlockDelegate(node: JsonNode): () -> Block {
    val name = ResourceLocation.m_135820_(node.textValue()) ?: error("Invalid registry name")
    // The name is parsed once here, but the registry lookup runs again on every call of the
    // returned function.
    return { ForgeRegistries.BLOCKS.getValue(name)!! }
}
