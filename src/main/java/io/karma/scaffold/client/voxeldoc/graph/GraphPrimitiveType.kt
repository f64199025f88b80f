package io.karma.scaffold.client.voxeldoc.graph

import com.mojang.blaze3d.vertex.VertexFormat

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
enum class GraphPrimitiveType(internal val friendlyName: String, private val vertexCount: Int) {
    LINE("Line", 2),
    TRIANGLE("Triangle", 3),
    QUAD("Quad", 4);

    /**
     * Takes vertexCount vertices off the front of the deque. Seven vertices for TRIANGLE make two
     * primitives and leave one. Fewer than vertexCount left throws NoSuchElementException.
     */
    fun makePrimitive(vertices: ArrayDeque<GraphVertex>): GraphPrimitive {
        val primitive = GraphPrimitive(this)
        for (i in 0 until this.vertexCount) {
            primitive.vertices.add(vertices.removeFirst())
        }
        return primitive
    }

    companion object {
        fun byMode(mode: VertexFormat.Mode): GraphPrimitiveType {
            return when (mode) {
                // Strips and fans still take three fresh vertices per triangle.
                VertexFormat.Mode.TRIANGLES, VertexFormat.Mode.TRIANGLE_STRIP, VertexFormat.Mode.TRIANGLE_FAN -> TRIANGLE
                VertexFormat.Mode.QUADS -> QUAD
                else -> LINE
            }
        }
    }
}
