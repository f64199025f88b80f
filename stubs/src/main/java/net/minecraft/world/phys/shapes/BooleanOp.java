// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.phys.shapes;

/** How two shapes combine: apply(inFirst, inSecond) tells whether a point is in the result. */
@FunctionalInterface
public interface BooleanOp {
    BooleanOp f_82685_ = (a, b) -> a && !b;   // ONLY_FIRST
    BooleanOp f_82689_ = (a, b) -> a && b;    // AND
    BooleanOp f_82695_ = (a, b) -> a || b;    // OR

    boolean apply(boolean first, boolean second);
}
