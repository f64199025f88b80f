/*
 * Combines voxel shapes through the Shapes helpers and compiles cuboids into one shape.
 */
package io.karma.scaffold.common.util

import codechicken.lib.vec.Cuboid6
import net.minecraft.world.phys.shapes.BooleanOp
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape

object ShapeUtils {
    fun test(s: VoxelShape, a: VoxelShape): VoxelShape {
        val block = Shapes.m_83144_()
        // Each step feeds its result into the next, starting from the shape m_83144_ returns and
        // ending with a final m_83113_ call against s.
        val b = Shapes.m_83113_(block, s, BooleanOp.f_82685_)
        val c = Shapes.m_83113_(b, a, BooleanOp.f_82689_)
        val d = Shapes.m_83113_(block, c, BooleanOp.f_82685_)
        return Shapes.m_83113_(d, s, BooleanOp.f_82695_)
    }

    fun compile(vararg cuboids: Cuboid6): VoxelShape {
        val shapes = cuboids.map { Shapes.m_83048_(it.min.x, it.min.y, it.min.z, it.max.x, it.max.y, it.max.z) }
        // reduce throws UnsupportedOperationException when no cuboids are given.
        return shapes.reduce { u, v -> Shapes.m_83110_(u, v) }
    }
}
