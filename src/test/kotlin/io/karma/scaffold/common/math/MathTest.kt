/*
 * Exercises the vector, cuboid, range, JSON and shape helpers with values worked out by hand.
 * Vector results are read back through the UIntRange index [0u..2u], cuboids and colours through
 * their JSON serialization, and shapes through point containment.
 */
package io.karma.scaffold.common.math

import codechicken.lib.colour.ColourRGBA
import codechicken.lib.vec.uv.UV
import io.karma.scaffold.common.util.ShapeUtils
import io.karma.scaffold.common.util.and
import io.karma.scaffold.common.util.contains
import io.karma.scaffold.common.util.nor
import io.karma.scaffold.common.util.not
import io.karma.scaffold.common.util.or
import java.util.Random
import net.minecraft.core.Direction
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class MathTest {
    @Test
    fun vectorAndCuboidOperatorsAndFaceUVs() {
        val v = vec(1, 2, 3)
        assertArrayEquals(doubleArrayOf(2.0, 3.0, 4.0), (v + 1)[0u..2u])
        assertArrayEquals(doubleArrayOf(0.5, 1.0, 1.5), (v / 2)[0u..2u])
        // Cross product with (1,1,1): (2-3, 3-1, 1-2) gives (-1, 2, -1). The o operator below is
        // the dot product: 1+4+9 = 14.
        assertArrayEquals(doubleArrayOf(-1.0, 2.0, -1.0), (v x vec(1, 1, 1))[0u..2u])
        assertArrayEquals(doubleArrayOf(1.0, 0.0, 1.0), (v % 2)[0u..2u])
        assertArrayEquals(doubleArrayOf(-1.0, -2.0, -3.0), (-v)[0u..2u])
        assertArrayEquals(doubleArrayOf(2.0, -3.0, 1.0), (-vec(-2, 3, -1))[0u..2u])
        assertEquals(14.0, v o v)
        assertEquals(2.0, v[1u]) // the operators above worked on copies
        assertEquals(0.0, (v modulo 2.0)[1u])
        assertThrows<IndexOutOfBoundsException> { v[3u] }

        // A cuboid from the origin to (1, 0.5, 0.25). The east face spans z then y, giving
        // [0.25,0.5].
        val c = vec(0, 0, 0)..vec(1.0, 0.5, 0.25)
        assertEquals("[0.25,0.5]", c.getFaceSize(Direction.EAST).serialize().toString())
        // (c + 1) / 2 moves the min corner to (1,1,1)/2 and the max corner to (2,1.5,1.25)/2,
        // serialized min first. The up face max reads x then z, and the north face min reads x
        // then y.
        val m = (c + 1) / 2
        assertEquals("[0.5,0.5,0.5,1.0,0.75,0.625]", m.serialize().toString())
        assertEquals("[1.0,0.625]", m.getFaceMax(Direction.UP).serialize().toString())
        assertArrayEquals(doubleArrayOf(0.5, 0.5), DoubleArray(2).also { m.getFaceMin(Direction.NORTH, it) })
    }

    @Test
    fun jsonRoundTrips() {
        val colour = ColourRGBA(200, 10, 20, 255).serialize()
        // Channels serialize as signed bytes: 200 becomes -56 and 255 becomes -1.
        assertEquals("[-56,10,20,-1]", colour.toString())
        assertEquals(colour, ColourRGBA(0, 0, 0, 0).apply { deserialize(colour) }.serialize())
        val rgb = ColourRGBA(1, 2, 3, 4).serialize(false)
        assertEquals("[1,2,3]", rgb.toString())
        // A colour written without alpha has three elements, and reading it back into a ColourRGBA
        // throws.
        assertThrows<NullPointerException> { ColourRGBA(0, 0, 0, 0).deserialize(rgb) }
        val uv = UV(0.25, 0.5).serialize()
        assertEquals(uv, UV().apply { deserialize(uv) }.serialize())
        val cuboid = cube(1, 2, 3, 4, 5, 6).serialize()
        assertEquals(cuboid, cube(0, 0, 0, 0, 0, 0).apply { deserialize(cuboid) }.serialize())
        val intUV = IntUV(3, -4).serialize()
        assertEquals(IntUV(3, -4), IntUV().apply { deserialize(intUV) })
    }

    @Test
    fun randomAndRanges() {
        val random = Random(7)
        repeat(20) { assertTrue(random.nextVector(4)[0u..2u].all { it >= 0.0 && it < 4.0 }) }
        assertThrows<IllegalArgumentException> { random.nextVector(0) }

        // Range arithmetic applies to both ends. (0..1) + (2..5) = 2..6, and (1..3) / 2 = 0..1 by
        // integer division. (3..5) % 4 = 3..1 and (1..3) * -1 = -1..-3, and both of these are
        // empty.
        assertEquals(3..5, (1..3) + 2)
        assertEquals(2..6, (0..1) + (2..5))
        assertEquals(0..1, (1..3) / 2)
        assertTrue(((3..5) % 4).isEmpty())
        assertTrue(((1..3) * -1).isEmpty())
        // -1 read as an unsigned 32-bit value is 4294967295.
        assertEquals(4294967295u, (-1L..2L).toUIntRange().first)
        assertThrows<ArithmeticException> { (1..3) / 0 }
        assertThrows<IndexOutOfBoundsException> { (1..3) + intArrayOf(1) }
    }

    @Test
    fun shapeOperations() {
        // low fills the bottom half (y up to 0.5) and west fills the half with x up to 0.5. upEast
        // lies in neither, upWest only in west, and lowWest in both.
        val low = cube(0.0, 0.0, 0.0, 1.0, 0.5, 1.0)
        val west = cube(0.0, 0.0, 0.0, 0.5, 1.0, 1.0)
        val (ls, ws) = low.toShape() to west.toShape()
        val upEast = vec(0.75, 0.75, 0.5)
        val upWest = vec(0.25, 0.75, 0.5)
        val lowWest = vec(0.25, 0.25, 0.5)
        assertTrue(ls.not().contains(upEast))
        assertFalse(ls.not().contains(lowWest))
        assertTrue((ls nor ws).contains(upEast))
        assertFalse((ls nor ws).contains(upWest))
        assertTrue((ls or ws).contains(upWest))
        assertTrue((ls and ws).contains(lowWest))
        assertFalse((ls and ws).contains(upWest))
        // test(s, a) keeps the block except where a reaches beyond s
        val tested = ShapeUtils.test(ls, ws)
        assertTrue(tested.contains(upEast))
        assertFalse(tested.contains(upWest))
        // compile with both cuboids covers their union, so upWest is inside. With no cuboids it
        // throws.
        assertTrue(ShapeUtils.compile(low, west).contains(upWest))
        assertThrows<UnsupportedOperationException> { ShapeUtils.compile() }
    }
}
