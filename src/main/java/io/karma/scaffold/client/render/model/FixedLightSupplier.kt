/*
 * Light supplier returning the Int given at construction on every call.
 */
package io.karma.scaffold.client.render.model

internal class FixedLightSupplier(private val value: Int) : () -> Int {
    override fun invoke() = value
}
