/*
 * Covers the util package's JSON helpers, reflection and map extensions, ResourceLocation
 * operators, function adapters and MutableLazy, each with small inputs and their expected outputs.
 */
package io.karma.scaffold.common.util

import java.io.ByteArrayOutputStream
import net.minecraft.resources.ResourceLocation
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class UtilTest {
    class Box(val a: String?, val b: Int)
    object Single
    class WithCompanion { companion object }

    @Test
    fun jsonUtils() {
        val f = JsonUtils.factory
        val parsed = listOf("0x1F", "0O17", "0b101", "42").map { JsonUtils.parseInt(f.textNode(it)) }
        // The prefix chooses the radix: 0x1F is 31, 0O17 is 15 and 0b101 is 5. Number nodes pass
        // through unchanged.
        assertEquals(listOf(31, 15, 5, 42, 7), parsed + JsonUtils.parseInt(f.numberNode(7)))
        assertThrows<NumberFormatException> { JsonUtils.parseInt(f.textNode("-0x10")) }
        // A minus sign before a prefix throws, and so does a digit outside the radix.
        assertThrows<NumberFormatException> { JsonUtils.parseInt(f.textNode("0b102")) }
        val keys = ArrayList<String>()
        for (key in listOf("a, b", " c ", "d,,")) JsonUtils.expandKeys(key) { keys += it }
        // Only keys that contain commas are split and trimmed. " c " stays as it is, and "d,,"
        // gives d and two empty keys.
        assertEquals(listOf("a", "b", " c ", "d", "", ""), keys)
        val out = ByteArrayOutputStream()
        JsonUtils.write(out, mapOf("a" to 1))
        assertEquals(mapOf("a" to 1), JsonUtils.read<Map<String, Int>>(out.toByteArray().inputStream()))
    }

    @Test
    fun classesMapsAndLocations() {
        assertEquals("x", Box::class.newInstanceV("x", 1)?.a)
        assertNull(Box::class.newInstanceV(null, 1)!!.a)
        // newInstanceV returns null when no constructor accepts the arguments in the order given.
        assertNull(Box::class.newInstanceV(1, "x"))
        assertNull(Box::class.newInstanceV(null, null)) // null never matches a primitive
        assertSame(Single, Single::class.getOrCreateInstance())
        assertSame(WithCompanion, WithCompanion.Companion::class.instance)
        assertSame(WithCompanion, WithCompanion.Companion::class.getOrCreateInstance())
        assertNotNull(ArrayList::class.getOrCreateInstance())

        // Each value maps to the key of its last entry, so a gets 2 rather than 1.
        assertEquals(mapOf("a" to 2, "b" to 3), mapOf(1 to "a", 2 to "a", 3 to "b").reverse<HashMap<String, Int>, Int, String>())
        val map = hashMapOf(1 to "a", 2 to "b")
        assertTrue(map.removeIf { k, _ -> k == 1 })
        assertFalse(map.removeIf { _, _ -> false })
        assertEquals(mapOf(2 to "b"), map)

        val rl = ResourceLocation("a", "b")
        // Index 0 is the namespace, 1 the path and 2 the full id. + appends to the path and needs
        // a matching namespace.
        assertEquals(listOf("a", "b", "a:b"), (0..2).map { rl[it] })
        assertEquals("a:bx", (rl + "x")[2])
        assertEquals("a:bc", (rl + ResourceLocation("a", "c"))[2])
        assertThrows<IllegalArgumentException> { rl[3] }
        assertThrows<IllegalArgumentException> { rl + ResourceLocation("z", "c") }
    }

    @Test
    fun functionsAndLazy() {
        val log = ArrayList<String>()
        ({ log += "a" } andThen { log += "b" }).java().run()
        // andThen runs the left block first, then the right one.
        assertEquals(listOf("a", "b"), log)
        val add: (Int, Int) -> Int = { a, b -> a + b }
        assertEquals(5, add.java()(2, 3))
        // getSafe turns a thrown exception into null.
        assertNull(getSafe<Int> { error("x") })

        var n = 0
        val lazy = MutableLazy { ++n }
        assertEquals(1, lazy.value)
        assertEquals(1, lazy.value)
        // reset drops the cached value, so the next read runs the initializer again and n reaches
        // 2. An initializer that returns null throws on read.
        lazy.reset()
        assertEquals(2, lazy.value)
        assertThrows<NullPointerException> { MutableLazy<String?> { null }.value }
    }
}
