/*
 * Gives client-side code a nullable, inlined accessor for the current Minecraft instance.
 */
package io.karma.scaffold.client.render

import net.minecraft.client.Minecraft
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
public inline fun getClient(): Minecraft? {
    return Minecraft.m_91087_()
}
