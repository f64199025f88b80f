/*
 * Holds one shared Jackson mapper with its node factory, pretty-printing writer and reader, plus
 * helpers built on them. The path-based read and write wrap the stream versions and log a failure
 * instead of throwing; read then returns null. expandKeys and parseInt interpret hand-written
 * JSON: comma-separated keys and integers in several radixes.
 */
package io.karma.scaffold.common.util

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectReader
import com.fasterxml.jackson.databind.ObjectWriter
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import io.karma.scaffold.common.internal.ScaffoldMod
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Path

object JsonUtils {
    /**
     * Fields of any visibility are mapped, and reading tolerates unknown or ignored properties,
     * missing or null creator properties, trailing tokens and numbers given for enums.
     */
    val mapper = ObjectMapper().apply {
        setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)

        disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        disable(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES)
        disable(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES)
        disable(DeserializationFeature.FAIL_ON_MISSING_EXTERNAL_TYPE_ID_PROPERTY)
        disable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS)
        disable(DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES)
        disable(DeserializationFeature.FAIL_ON_NUMBERS_FOR_ENUMS)
    }
    val factory = mapper.nodeFactory
    /**
     * The argument is the separator written between root-level values.
     */
    val writer = mapper.writer(DefaultPrettyPrinter("\n"))
    val reader = mapper.reader()

    @Throws(IOException::class)
    fun write(stream: OutputStream, value: Any): Unit = writer.writeValue(stream, value)

    fun write(path: Path, value: Any): Unit {
        try {
            Files.newOutputStream(path).use {
                write(it, value)
            }
        } catch (error: Throwable) {
            // The exception itself is dropped and only the path is logged.
            ScaffoldMod.logger.error("Could not write JSON object at $path")
        }
    }

    /**
     * T::class.java drops type arguments, so a generic T such as a list is read against its raw
     * class.
     */
    inline fun <reified T> read(stream: InputStream): T = reader.readValue(stream, T::class.java)

    inline fun <reified T> read(path: Path): T? {
        return try {
            Files.newInputStream(path).use {
                read<T>(it)
            }
        } catch (error: Throwable) {
            ScaffoldMod.logger.error("Could not read JSON object at $path")
            null
        }
    }

    inline fun expandKeys(key: String, closure: (key: String) -> Unit): Unit {
        if(key.contains(",")) {
            val split = key.split(",")
            // For example "a, b" calls closure with "a" then "b"; "a,,b" also passes an empty
            // string, while a key without a comma is passed untrimmed.
            split.map { it.trim() }.forEach(closure)
        } else {
            closure(key)
        }
    }

    fun parseInt(node: JsonNode): Int {
        return if(node.isTextual) {
            // Lower-casing makes prefixes case-insensitive: "0X1F" becomes "1f" with radix 16,
            // giving 31.
            var text = node.textValue().lowercase()
            var radix = 10
            when {
                text.startsWith("0x") -> {
                    text = text.substring(2)
                    radix = 16
                }
                text.startsWith("0o") -> {
                    text = text.substring(2)
                    radix = 8
                }
                text.startsWith("0b") -> {
                    text = text.substring(2)
                    radix = 2
                }
            }
            // A sign before the prefix is not recognised, so "-0x10" is parsed in base 10 and
            // throws NumberFormatException, as do values above Int.MAX_VALUE such as "0xffffffff".
            Integer.parseInt(text, radix)
        } else {
            node.asInt()
        }
    }
}
