/*
 * Client-only model types, each paired with an internal string name that byInternalName resolves
 * back.
 */
package io.karma.scaffold.client.render.model

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
enum class ModelType(internal val internalName: String) {
    GENERIC("free"), JAVA("java_block");

    companion object {
        /**
         * Case-sensitive linear scan; returns null when no constant matches.
         */
        fun byInternalName(name: String) = values().find { it.internalName == name }
    }
}
