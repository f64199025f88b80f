/*
 * Enumerates four render categories, each bound to a RenderType, with reverse lookups by name and
 * by RenderType.
 */
package io.karma.scaffold.client.render.model

import net.minecraft.client.renderer.RenderType
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
enum class ModelRenderType(val renderType: RenderType) {
    SOLID(RenderType.m_110451_()),
    CUTOUT(RenderType.m_110463_()),
    CUTOUT_MIPPED(RenderType.m_110457_()),
    TRANSLUCENT(RenderType.m_110466_());

    companion object {
        /**
         * Only lowercase input matches, since the constant name is lowercased but the argument is
         * not; "solid" finds SOLID, while "SOLID" gives null.
         */
        fun byName(name: String) = values().firstOrNull { it.name.lowercase() == name }

        fun byType(type: RenderType) = when (type) {
            RenderType.m_110451_() -> SOLID
            RenderType.m_110463_() -> CUTOUT
            RenderType.m_110457_() -> CUTOUT_MIPPED
            RenderType.m_110466_() -> TRANSLUCENT
            else -> null
        }
    }
}
