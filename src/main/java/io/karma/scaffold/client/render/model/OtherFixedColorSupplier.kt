/*
 * Color supplier that hands back the same UInt value on every invoke.
 */
package io.karma.scaffold.client.render.model

internal class OtherFixedColorSupplier(private val value: UInt) : () -> UInt {
    override fun invoke() = value
}
