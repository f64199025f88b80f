/*
 * Queues disposable objects, skipping ones already queued, and disposes them in registration order
 * when yeetAll drains the queue.
 */
package io.karma.scaffold.client.yeet

import io.karma.scaffold.common.internal.ScaffoldMod
import java.util.concurrent.ConcurrentLinkedDeque

public object YeetManager {
    private val objects: ConcurrentLinkedDeque<Yeetable> = ConcurrentLinkedDeque()

    /**
     * Registers the given object so that [Yeetable.yeet] is called by [yeetAll].
     */
    public fun yeetOnClose(yeetable: Yeetable): Unit {
        if (objects.contains(yeetable)) {
            return
        }
        objects.add(yeetable)
    }

    public fun yeetAll(): Unit {
        ScaffoldMod.logger.info("Yeeting all objects")
        // Objects registered while draining are also disposed, and a throwing yeet ends the loop
        // with later objects still queued.
        while (objects.isNotEmpty()) {
            objects.removeFirst().yeet()
        }
    }
}
