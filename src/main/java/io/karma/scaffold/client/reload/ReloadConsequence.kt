/*
 * Declares a follow-up action that reload handlers return, for polling to run after each cycle.
 */
package io.karma.scaffold.client.reload

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
interface ReloadConsequence {

    fun afterReload()

}
