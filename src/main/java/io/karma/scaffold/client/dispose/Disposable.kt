package io.karma.scaffold.client.dispose

interface Disposable : AutoCloseable {
    /**
     * Disposes of all held resources by this object.
     */
    fun dispose()

    /**
     * Lets use {} and other AutoCloseable handling call dispose.
     */
    override fun close() = dispose()
}
