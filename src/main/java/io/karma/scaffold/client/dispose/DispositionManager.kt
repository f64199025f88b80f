/*
 * Holds Disposable objects registered through disposeOnClose and disposes them in registration
 * order when disposeAll runs.
 */
package io.karma.scaffold.client.dispose

import io.karma.scaffold.common.internal.ScaffoldMod
import java.util.concurrent.ConcurrentLinkedDeque

object DispositionManager {
    private val objects = ConcurrentLinkedDeque<Disposable>()

    fun disposeOnClose(disposable: Disposable) {
        if (objects.contains(disposable)) {
            return
        }
        objects.add(disposable)
    }

    /**
     * Internal method. Only called by Scaffold.
     */
    internal fun disposeAll() {
        ScaffoldMod.logger.info("Disposing all objects")
        // The emptiness check runs again after each removal, so objects registered during disposal
        // are disposed in this same loop.
        while (objects.isNotEmpty()) {
            objects.removeFirst().dispose()
        }
    }
}
