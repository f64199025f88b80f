// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.gui.screens;

/** A screen that takes the input while it is open, such as chat or a container. */
public abstract class Screen {
}
