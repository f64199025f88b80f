/*
 * Builds quad-mode CCModel parts tied to a parent Model, a name and a UUID, and the UUID alone
 * drives equality, hashing and toString. createCube lays out 24 vertices, four per face in
 * Direction ordinal order, and computes their normals. apply relies on that layout to transform
 * the UVs of a single face. The compute overrides only narrow the return type, so chained calls
 * stay ModelPart.
 */
package io.karma.scaffold.client.render.model

import codechicken.lib.render.CCModel
import codechicken.lib.render.lighting.LightModel
import codechicken.lib.vec.Cuboid6
import codechicken.lib.vec.Vertex5
import codechicken.lib.vec.uv.UVTransformation
import com.mojang.blaze3d.vertex.VertexFormat
import net.minecraft.core.Direction
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import java.util.UUID

@OnlyIn(Dist.CLIENT)
class ModelPart private constructor(val parent: Model, val name: String, val id: UUID) :
    CCModel(VertexFormat.Mode.QUADS) {
    /**
     * Only the vertex array is set, from each vertex's copy(), before normals are recomputed;
     * because the id is shared, the copy is equal to this part.
     */
    override fun copy(): ModelPart {
        val result = ModelPart(parent, name, id)
        result.verts = Array(verts.size) { verts[it].copy() }
        return result.computeNormals()
    }

    /**
     * Returns this so chains such as the one in copy keep the ModelPart type.
     */
    override fun computeNormals(): ModelPart {
        super.computeNormals()
        return this
    }

    override fun computeNormals(start: Int, length: Int): ModelPart {
        super.computeNormals(start, length)
        return this
    }

    override fun computeLighting(light: LightModel?): ModelPart {
        super.computeLighting(light)
        return this
    }

    override fun computeLightCoords(): ModelPart {
        super.computeLightCoords()
        return this
    }

    // Each face owns four consecutive vertices, indexed by the direction's ordinal
    fun apply(transform: UVTransformation, face: Direction): ModelPart {
        // Example: NORTH has ordinal 2, so i runs from 8 until 12; verts must follow the 24-vertex
        // cube layout or the indexing fails.
        for (i in face.ordinal shl 2 until (face.ordinal shl 2) + 4) {
            verts[i].apply(transform)
        }
        return this
    }

    override fun toString() = id.toString()
    override fun hashCode() = id.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other !is ModelPart) {
            return false
        }
        return other.id == id
    }

    companion object {
        /**
         * Each call without an explicit id gets a fresh random UUID, so two cubes built that way
         * do not compare equal.
         */
        fun createCube(
            parent: Model,
            bounds: Cuboid6,
            name: String,
            id: UUID = UUID.randomUUID()
        ): ModelPart {
            val min = bounds.min
            val max = bounds.max
            val x1 = min.x
            val y1 = min.y
            val z1 = min.z
            val x2 = max.x
            val y2 = max.y
            val z2 = max.z
            // The extents become the UV ranges: bounds (0,0,0)-(1,2,0.5) give sx 1, sy 2 and sz
            // 0.5, so the NORTH face at indices 8-11 gets UVs (0,2), (0,0), (1,0) and (1,2).
            val sx = x2 - x1
            val sy = y2 - y1
            val sz = z2 - z1
            val part = ModelPart(parent, name, id)
            // Indices 0-3 lie on y1 (DOWN), 4-7 on y2 (UP), 8-11 on z1 (NORTH), 12-15 on z2
            // (SOUTH), 16-19 on x1 (WEST) and 20-23 on x2 (EAST); the last argument repeats that
            // face index.
            part.verts = Array(24) {
                when (it) {
                    0 -> Vertex5(x1, y1, z2, 0.0, sz, 0)
                    1 -> Vertex5(x1, y1, z1, 0.0, 0.0, 0)
                    2 -> Vertex5(x2, y1, z1, sx, 0.0, 0)
                    3 -> Vertex5(x2, y1, z2, sx, sz, 0)

                    4 -> Vertex5(x2, y2, z2, sx, sz, 1)
                    5 -> Vertex5(x2, y2, z1, sx, 0.0, 1)
                    6 -> Vertex5(x1, y2, z1, 0.0, 0.0, 1)
                    7 -> Vertex5(x1, y2, z2, 0.0, sz, 1)

                    8 -> Vertex5(x1, y1, z1, 0.0, sy, 2)
                    9 -> Vertex5(x1, y2, z1, 0.0, 0.0, 2)
                    10 -> Vertex5(x2, y2, z1, sx, 0.0, 2)
                    11 -> Vertex5(x2, y1, z1, sx, sy, 2)

                    12 -> Vertex5(x2, y1, z2, sx, sy, 3)
                    13 -> Vertex5(x2, y2, z2, sx, 0.0, 3)
                    14 -> Vertex5(x1, y2, z2, 0.0, 0.0, 3)
                    15 -> Vertex5(x1, y1, z2, 0.0, sy, 3)

                    16 -> Vertex5(x1, y1, z2, sz, sy, 4)
                    17 -> Vertex5(x1, y2, z2, sz, 0.0, 4)
                    18 -> Vertex5(x1, y2, z1, 0.0, 0.0, 4)
                    19 -> Vertex5(x1, y1, z1, 0.0, sy, 4)

                    20 -> Vertex5(x2, y1, z1, 0.0, sy, 5)
                    21 -> Vertex5(x2, y2, z1, 0.0, 0.0, 5)
                    22 -> Vertex5(x2, y2, z2, sz, 0.0, 5)
                    23 -> Vertex5(x2, y1, z2, sz, sy, 5)

                    else -> throw IllegalStateException("Invalid vertex index")
                }
            }
            part.computeNormals()
            return part
        }
    }
}
