package io.karma.scaffold.common.util

/**
 * Placeholder parameter whose string form is "null".
 */
class NullParam {
    /**
     * Instances are equal only by identity, since equals is not overridden.
     */
    override fun toString(): String = "null"
}
