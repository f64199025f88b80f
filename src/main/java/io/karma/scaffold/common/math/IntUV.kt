/*
 * Holds a mutable pair of ints that compares by value and round-trips through a two-element JSON
 * array, with serialize writing [u, v] and deserialize reading them back by index.
 */
package io.karma.scaffold.common.math

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import io.karma.scaffold.common.util.JsonUtils
import java.util.Objects

/**
 * Simple class acting as a pair of Integers.
 *
 * @param u The first value.
 * @param v The second value.
 */
class IntUV(
    var u: Int,
    var v: Int
) {
    constructor() : this(0, 0)

    override fun equals(
        other: Any?
    ): Boolean {
        return other is IntUV && other.u == u && other.v == v
    }

    /**
     * Uses the same two fields as equals, so equal pairs hash alike; changing u or v after
     * insertion into a hash set hides the entry.
     */
    override fun hashCode() = Objects.hash(u, v)

    override fun toString() = "[$u, $v]"

    fun set(
        other: IntUV
    ) {
        u = other.u
        v = other.v
    }

    fun set(
        u: Int,
        v: Int
    ) {
        this.u = u
        this.v = v
    }

    fun serialize(): ArrayNode {
        val node = JsonUtils.factory.arrayNode()
        node.add(u)
        node.add(v)
        return node
    }

    fun deserialize(
        node: JsonNode
    ) {
        u = node[0].asInt()
        v = node[1].asInt()
    }
}
