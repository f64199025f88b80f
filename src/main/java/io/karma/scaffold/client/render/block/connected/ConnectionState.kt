/*
 * Lists how a slice face is drawn: hidden, or with one connected sub-texture.
 */
package io.karma.scaffold.client.render.block.connected

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
enum class ConnectionState {
    HIDDEN,
    CORNERS,
    NO_CORNERS,
    ANTI_CORNERS,
    HORIZONTAL,
    VERTICAL,
}
