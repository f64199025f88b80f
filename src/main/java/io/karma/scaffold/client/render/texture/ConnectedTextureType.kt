/*
 * Lists the connected texture variants, each tied to one ConnectionState and to a file-name suffix
 * used to derive its sprite location.
 */
package io.karma.scaffold.client.render.texture

import io.karma.scaffold.client.render.block.connected.ConnectionState

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
enum class ConnectedTextureType(val state: ConnectionState, private val suffix: String) {
    // suffix: _c
    CORNERS(ConnectionState.CORNERS, "c"),
    // suffix: _ac
    ANTI_CORNERS(ConnectionState.ANTI_CORNERS, "ac"),
    // suffix: _nc
    NO_CORNERS(ConnectionState.NO_CORNERS, "nc"),
    // suffix: _h
    HORIZONTAL(ConnectionState.HORIZONTAL, "h"),
    // suffix: _v
    VERTICAL(ConnectionState.VERTICAL, "v");

    companion object {
        /**
         * Returns the first entry with a matching state; a state that no entry carries makes the
         * !! throw NullPointerException.
         */
        fun fromConnectionState(state: ConnectionState) = values().find { it.state == state }!!
    }

    /**
     * Appends "_" and the suffix to the last path segment while keeping the namespace, so path
     * "block/glass" with suffix "c" becomes "block/glass_c"; the path must contain '/', since
     * otherwise substring(0, -1) throws.
     */
    fun getSubName(location: ResourceLocation): ResourceLocation {
        val path = location.m_135815_()
        val splitIndex = path.lastIndexOf('/')
        val basePath = path.substring(0, splitIndex)
        val baseName = path.substring(splitIndex + 1, path.length)
        val namespace = location.m_135827_()
        return ResourceLocation(namespace, "$basePath/${baseName}_$suffix")
    }
}
