// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.chunk;

/** Type only: the project never reads one. */
public class DataLayer {
}
