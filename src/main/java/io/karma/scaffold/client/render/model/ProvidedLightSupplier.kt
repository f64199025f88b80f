/*
 * Light supplier that defers to model.getProvidedLight(stringValue) on each call.
 */
package io.karma.scaffold.client.render.model

internal class ProvidedLightSupplier(private val model: Model, private val stringValue: String) : () -> Int {
    override fun invoke() = model.getProvidedLight(stringValue)
}
