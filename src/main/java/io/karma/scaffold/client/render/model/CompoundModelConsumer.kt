/*
 * Model callback whose invoke ignores its argument and returns Unit.
 */
package io.karma.scaffold.client.render.model

internal object CompoundModelConsumer : (Model) -> Unit {
    override fun invoke(model: Model) = Unit
}
