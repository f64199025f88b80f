/*
 * Declares a plain textured item tagged scaffold:debugger, put in a creative tab through its
 * properties, with one display name for every locale.
 */
package io.karma.scaffold.common.internal

import io.karma.scaffold.common.datagen.Tags
import io.karma.scaffold.common.item.SpicyTexturedItem

import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item

@Tags("scaffold:debugger")
class DebuggerItem : SpicyTexturedItem(Item.Properties().m_41491_(CreativeModeTab.f_40753_)) {
    override fun getTranslation(locale: String): String {
        return "Debugger"
    }
}
