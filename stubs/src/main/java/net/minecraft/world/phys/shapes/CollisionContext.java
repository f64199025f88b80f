// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.phys.shapes;

/** Type only: the project never builds or calls one. */
public interface CollisionContext {
}
