/*
 * Color supplier that defers to model.getProvidedColor(stringValue) on each call.
 */
package io.karma.scaffold.client.render.model

internal class ProvidedColorSupplier(private val model: Model, private val stringValue: String) : () -> UInt {
    override fun invoke() = model.getProvidedColor(stringValue)
}
