/*
 * Records vertices sent through the VertexConsumer chain and groups them into primitives of one
 * GraphBatch. Each setter writes into a reusable attribute field. m_5752_ copies those fields into
 * a new queued vertex and then resets them, so attributes must be set again before each m_5752_
 * call. withRenderType must be called before buildBatch, which reads the render type's mode to
 * pick the primitive type. The optional stats count vertices and primitives.
 */
package io.karma.scaffold.client.voxeldoc

import codechicken.lib.colour.Colour
import codechicken.lib.colour.ColourRGBA
import codechicken.lib.vec.Vector3
import codechicken.lib.vec.uv.UV

import com.mojang.blaze3d.vertex.VertexConsumer

import io.karma.scaffold.client.voxeldoc.capture.CaptureStats
import io.karma.scaffold.client.voxeldoc.graph.GraphBatch
import io.karma.scaffold.client.voxeldoc.graph.GraphPrimitiveType
import io.karma.scaffold.client.voxeldoc.graph.GraphVertex
import io.karma.scaffold.common.math.IntUV

import kotlin.collections.ArrayDeque

import net.minecraft.client.renderer.RenderType
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class GraphingConsumer(
    private val stats: CaptureStats? = null
) : VertexConsumer {
    private val position = Vector3()
    private val normal = Vector3()
    private val uv0 = UV()
    private val uv1 = IntUV()
    private val uv2 = IntUV()
    /**
     * The reset value for color, and not constant: m_7404_ overwrites it and m_141991_ restores
     * opaque white.
     */
    private val defaultColor: Colour = ColourRGBA(0xFF, 0xFF, 0xFF, 0xFF)
    /**
     * A separate object, so changes to the current colour made by m_6122_ leave the reset value in
     * defaultColor untouched.
     */
    private val color = defaultColor.copy() // Needs to be a copy

    /**
     * buildBatch loops until fewer than a primitive's vertices are left, so each makePrimitive call
     * must remove vertices from it or the loop never ends.
     */
    private val vertices = ArrayDeque<GraphVertex>()
    /**
     * Null until withRenderType is called; buildBatch's !! throws a NullPointerException if it was
     * never set.
     */
    private var renderType: RenderType? = null

    override fun m_5483_(x: Double, y: Double, z: Double): VertexConsumer = this.apply {
        position.set(x, y, z)
    }

    override fun m_6122_(r: Int, g: Int, b: Int, a: Int): VertexConsumer = this.apply {
        color.set(
            r,
            g,
            b,
            a
        )
    }

    override fun m_7421_(u: Float, v: Float): VertexConsumer = this.apply {
        uv0.set(u.toDouble(), v.toDouble())
    }

    override fun m_7122_(u: Int, v: Int): VertexConsumer = this.apply {
        uv1.set(u, v)
    }

    override fun m_7120_(u: Int, v: Int): VertexConsumer = this.apply {
        uv2.set(u, v)
    }

    override fun m_5601_(x: Float, y: Float, z: Float): VertexConsumer = this.apply {
        normal.set(x.toDouble(), y.toDouble(), z.toDouble())
    }

    /**
     * Copies the current attributes into a new vertex, then resets them. An attribute not set
     * before the next vertex is zero, or the default colour for colour, rather than carried over.
     */
    override fun m_5752_() {
        vertices += GraphVertex().apply {
            position.set(this@GraphingConsumer.position)
            normal.set(this@GraphingConsumer.normal)
            uv0.set(this@GraphingConsumer.uv0)
            uv1.set(this@GraphingConsumer.uv1)
            uv2.set(this@GraphingConsumer.uv2)
            color.set(this@GraphingConsumer.color)
        }

        // Runs after the copy; in the reverse order each stored vertex would get zeroed
        // attributes.
        resetCurrentVertex()
        stats?.vertexCount++
    }

    /**
     * Sets defaultColor as well as color. Because resetCurrentVertex copies defaultColor, every
     * later vertex keeps this colour until m_141991_ is called.
     */
    override fun m_7404_(r: Int, g: Int, b: Int, a: Int) {
        color.set(defaultColor.set(
            r,
            g,
            b,
            a
        ))
    }

    /**
     * Makes opaque white the default again and applies it to the current colour at once.
     */
    override fun m_141991_() {
        color.set(defaultColor.set(0xFF, 0xFF, 0xFF, 0xFF))
    }

    private fun resetCurrentVertex() {
        position.set(0.0)
        normal.set(0.0)
        uv0.set(0.0, 0.0)
        uv1.set(0, 0)
        uv2.set(0, 0)
        color.set(defaultColor)
    }

    fun hasData() = vertices.isNotEmpty()

    fun withRenderType(renderType: RenderType): GraphingConsumer = this.apply {
        this.renderType = renderType
    }

    /**
     * Vertices are taken from the front of the queue in the order m_5752_ added them.
     */
    fun buildBatch(): GraphBatch {
        val batch = GraphBatch(renderType!!)
        val mode = batch.renderType.f_110390_
        val primitiveType = GraphPrimitiveType.byMode(mode)
        // For example, if the type needs 4 vertices and each makePrimitive call takes 4, then 10
        // queued vertices give two primitives and leave 2.
        while (vertices.size >= primitiveType.vertexCount) {
            batch.primitives += primitiveType.makePrimitive(vertices, mode)
            stats?.primitiveCount++
        }
        // Drops leftovers too few for another primitive, so hasData is false afterwards and later
        // vertices start a fresh batch.
        vertices.clear()
        return batch
    }
}
