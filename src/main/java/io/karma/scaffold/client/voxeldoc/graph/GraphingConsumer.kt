package io.karma.scaffold.client.voxeldoc.graph

import codechicken.lib.colour.Colour
import codechicken.lib.colour.ColourRGBA
import codechicken.lib.vec.Vector3
import codechicken.lib.vec.uv.UV

import com.mojang.blaze3d.vertex.VertexConsumer

import io.karma.scaffold.client.voxeldoc.capture.CaptureStats
import io.karma.scaffold.common.math.IntUV

import kotlin.collections.ArrayDeque

import net.minecraft.client.renderer.RenderType
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * Records vertices as GraphVertex copies, then groups them into primitives for one render type.
 * The stats are optional and, if given, count vertices and primitives.
 */
@OnlyIn(Dist.CLIENT)
class GraphingConsumer(private val stats: CaptureStats? = null) : VertexConsumer {
    private val position = Vector3()
    private val normal = Vector3()
    private val uv0 = UV()
    private val uv1 = IntUV()
    private val uv2 = IntUV()
    private val defaultColor: Colour = ColourRGBA(255, 255, 255, 255)
    private val color = defaultColor.copy()
    internal val vertices = ArrayDeque<GraphVertex>()
    private var renderType: RenderType? = null
    override fun m_5483_(x: Double, y: Double, z: Double): VertexConsumer = apply {
        position.set(x, y, z)
    }

    override fun m_6122_(r: Int, g: Int, b: Int, a: Int): VertexConsumer = apply {
        color.set(r, g, b, a)
    }

    override fun m_7421_(u: Float, v: Float): VertexConsumer = apply {
        uv0.set(u.toDouble(), v.toDouble())
    }

    override fun m_7122_(u: Int, v: Int): VertexConsumer = apply {
        uv1.set(u, v)
    }

    override fun m_7120_(u: Int, v: Int): VertexConsumer = apply {
        uv2.set(u, v)
    }

    override fun m_5601_(x: Float, y: Float, z: Float): VertexConsumer = apply {
        normal.set(x.toDouble(), y.toDouble(), z.toDouble())
    }

    /**
     * The working fields are reused for every vertex, so they are copied into a new GraphVertex.
     * They are then reset, so an attribute left unset on the next vertex reads as zero or the
     * default colour rather than the previous value.
     */
    override fun m_5752_() {
        val vertex = GraphVertex()
        vertex.position.set(position)
        vertex.normal.set(normal)
        vertex.uv0.set(uv0)
        vertex.uv1.set(uv1)
        vertex.uv2.set(uv2)
        vertex.color.set(color)
        vertices.addLast(vertex)
        resetCurrentVertex()
        stats?.also { it.vertexCount += 1 }
    }

    override fun m_7404_(r: Int, g: Int, b: Int, a: Int) {
        color.set(defaultColor.set(r, g, b, a))
    }

    override fun m_141991_() {
        color.set(defaultColor.set(255, 255, 255, 255))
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
    fun withRenderType(renderType: RenderType) = this.apply {
        this.renderType = renderType
    }

    /**
     * withRenderType must be called first, or the !! throws. The loop drains the queue, so hasData
     * is false afterwards. Each makePrimitive call must remove vertices, or the loop never ends; a
     * strip's last vertices, which start no primitive, are dropped.
     */
    fun buildBatch(): GraphBatch {
        val batch = GraphBatch(renderType!!)
        val mode = batch.renderType.f_110390_
        val primitiveType = GraphPrimitiveType.byMode(mode)
        while (vertices.size >= primitiveType.vertexCount) {
            batch.primitives += primitiveType.makePrimitive(vertices, mode)
            stats?.also { it.primitiveCount += 1 }
        }
        vertices.clear()
        return batch
    }
}
