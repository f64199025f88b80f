/*
 * Color supplier returning the UInt given at construction on every call.
 */
package io.karma.scaffold.client.render.model

internal class FixedColorSupplier(private val value: UInt) : () -> UInt {
    override operator fun invoke() = value
}
