package io.karma.scaffold.client.event

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.eventbus.api.Event

/**
 * Posted on MinecraftForge.EVENT_BUS while the game renders a frame.
 */
@OnlyIn(Dist.CLIENT)
open class GameRenderEvent : Event() {
    /**
     * Posted once per frame on the render thread, before the game draws.
     */
    class Pre : GameRenderEvent()
}
