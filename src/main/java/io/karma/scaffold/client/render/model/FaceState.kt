/*
 * Immutable pair of render and occlude flags, compared by value as a data class.
 */
package io.karma.scaffold.client.render.model

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
data class FaceState(val render: Boolean, val occlude: Boolean)
