/*
 * Shows a creative-mode tab whose icon cycles through a list of stack suppliers. On the client,
 * the constructor subscribes to client ticks, and the END phase of each tick advances the counters
 * that pick the supplier. Translated names come from the given translator, keyed by locale.
 */
package io.karma.scaffold.common.util

import io.karma.scaffold.common.datagen.TranslationGenerator
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.TickEvent.ClientTickEvent
import net.minecraftforge.event.TickEvent.Phase
import net.minecraftforge.fml.loading.FMLEnvironment

class SimpleItemGroup(label: String,
                      private val translator: (String) -> String
) : CreativeModeTab(label), TranslationGenerator {
    /**
     * The list must hold at least one getter before an icon is requested, because stackCounter
     * indexes it starting from 0.
     */
    val iconGetters = ArrayList<() -> ItemStack>()

    private var tickCounter: Int = 0
    private var stackCounter: Int = 0

    init {
        // The listener is registered only on the client dist because its handler is client-only.
        if (FMLEnvironment.dist === Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.addListener<ClientTickEvent>(this::onClientTick)
        }
    }

    // Advances to the next icon every 20 client ticks, wrapping around at the end
    @OnlyIn(Dist.CLIENT)
    private fun onClientTick(event: ClientTickEvent) {
        if (event.phase != Phase.END) {
            return
        }

        // tickCounter climbs from 0 to 20, and the next tick resets it and advances, so each icon
        // shows for 21 END ticks. With 3 getters, stackCounter runs 0, 1, 2, 0.
        if (tickCounter < 20) {
            ++tickCounter
        } else {
            if (stackCounter < iconGetters.size - 1) {
                ++stackCounter
            } else {
                stackCounter = 0
            }

            tickCounter = 0
        }
    }

    @OnlyIn(Dist.CLIENT)
    override fun m_6976_(): ItemStack {
        return ItemStack.f_41583_
    }

    @OnlyIn(Dist.CLIENT)
    override fun m_40787_(): ItemStack {
        return iconGetters[stackCounter].invoke()
    }

    @OnlyIn(Dist.CLIENT)
    override fun getTranslation(locale: String): String {
        return translator(locale)
    }
}
