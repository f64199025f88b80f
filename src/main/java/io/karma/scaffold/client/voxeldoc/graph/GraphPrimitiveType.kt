package io.karma.scaffold.client.voxeldoc.graph

import com.mojang.blaze3d.vertex.VertexFormat

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
enum class GraphPrimitiveType(internal val friendlyName: String, internal val vertexCount: Int) {
    LINE("Line", 2),
    TRIANGLE("Triangle", 3),
    QUAD("Quad", 4);

    /**
     * Takes the first vertexCount vertices of the deque. Strips then drop one vertex and fans their
     * second, so neighbouring primitives share vertices as the mode draws them; other modes drop
     * the whole group. Fewer than vertexCount left throws IndexOutOfBoundsException.
     */
    fun makePrimitive(vertices: ArrayDeque<GraphVertex>, mode: VertexFormat.Mode): GraphPrimitive {
        val primitive = GraphPrimitive(this)
        primitive.vertices.addAll(vertices.subList(0, this.vertexCount))
        when (mode) {
            VertexFormat.Mode.TRIANGLE_STRIP, VertexFormat.Mode.LINE_STRIP, VertexFormat.Mode.DEBUG_LINE_STRIP -> vertices.removeFirst()
            VertexFormat.Mode.TRIANGLE_FAN -> vertices.removeAt(1)
            else -> repeat(this.vertexCount) { vertices.removeFirst() }
        }
        return primitive
    }

    companion object {
        fun byMode(mode: VertexFormat.Mode): GraphPrimitiveType {
            return when (mode) {
                VertexFormat.Mode.TRIANGLES, VertexFormat.Mode.TRIANGLE_STRIP, VertexFormat.Mode.TRIANGLE_FAN -> TRIANGLE
                VertexFormat.Mode.QUADS -> QUAD
                else -> LINE
            }
        }
    }
}
