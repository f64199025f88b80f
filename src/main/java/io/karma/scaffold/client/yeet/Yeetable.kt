package io.karma.scaffold.client.yeet

/**
 * An object that can be closed/disposed through the [YeetManager]
 */
public interface Yeetable {
    /**
     * Called by [YeetManager.yeetAll]
     */
    public fun yeet(): Unit
}
