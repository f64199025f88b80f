/*
 * Builds a composite vertex operation from a stack of other operations, with helpers that push
 * translations, scales, rotations, colour, light, overlay, texture and UV transforms. Loading and
 * operating walk the stack from the first pushed op to the last. Each thread gets one reusable
 * stack through the companion, which empties it on every access. copy gives an independent stack
 * for keeping a configured list beyond that reuse.
 */
package io.karma.scaffold.client.render.pipeline

import codechicken.lib.render.CCRenderState
import codechicken.lib.render.pipeline.ColourMultiplier
import codechicken.lib.render.pipeline.IVertexOperation
import codechicken.lib.util.Copyable
import codechicken.lib.vec.Rotation
import codechicken.lib.vec.Scale
import codechicken.lib.vec.Translation
import codechicken.lib.vec.Vector3
import codechicken.lib.vec.uv.IconTransformation
import codechicken.lib.vec.uv.UV
import codechicken.lib.vec.uv.UVRotation
import codechicken.lib.vec.uv.UVScale
import codechicken.lib.vec.uv.UVTranslation
import java.util.Stack
import kotlin.jvm.JvmInline
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
@JvmInline
value class VertexOpStack private constructor(val stack: Stack<IVertexOperation>) : IVertexOperation, Copyable<VertexOpStack>
{
    companion object
    {
        private val opId = IVertexOperation.registerOperation()
        // One stack per thread, so render threads never share ops.
        private val _instance = ThreadLocal.withInitial { VertexOpStack(Stack()) }

        // Per-thread shared stack, emptied on every access
        val instance: VertexOpStack
            get()
            {
                val instance = _instance.get()
                // Clearing here also empties any reference the same thread got earlier, so a stack
                // obtained this way must be fully used before the next access.
                instance.stack.clear()
                return instance
            }
    }

    /**
     * Every op is loaded; an empty stack returns false.
     */
    override fun load(state: CCRenderState) = stack.map { it.load(state) }.any { it }
    /**
     * Runs ops in push order, since iteration over the stack goes from index 0 upward.
     */
    override fun operate(state: CCRenderState) = stack.forEach { it.operate(state) }
    override fun operationID() = opId
    /**
     * Only the list is new; the op objects themselves are shared with the original.
     */
    override fun copy() = VertexOpStack(Stack<IVertexOperation>().also { copy ->
        stack.forEach(copy::push)
    })

    fun push(op: IVertexOperation) = stack.push(op)
    fun pop() = stack.pop()

    fun pushTranslation(x: Double, y: Double, z: Double)
    {
        stack.push(Translation(x, y, z))
    }

    fun pushScale(x: Double, y: Double, z: Double, ox: Double = 0.0, oy: Double = 0.0, oz: Double = 0.0)
    {
        // The scale is applied about the point (ox, oy, oz), which defaults to the origin.
        stack.push(Scale(x, y, z).at(Vector3(ox, oy, oz)))
    }

    // Angle is given in degrees
    fun pushRotation(angle: Double, x: Double, y: Double, z: Double, ox: Double = 0.0, oy: Double = 0.0, oz: Double = 0.0)
    {
        // Degrees become radians: 90 times 0.017453292519943 gives about 1.5708.
        stack.push(Rotation(angle * 0.017453292519943, x, y, z).at(Vector3(ox, oy, oz)))
    }

    fun pushColor(color: UInt)
    {
        // toInt keeps the bits, so 0xFFFFFFFFu becomes -1.
        stack.push(ColourMultiplier(color.toInt()))
    }

    fun pushLight(brightness: Int)
    {
        stack.push(BrightnessOverride(brightness))
    }

    fun pushOverlay(overlay: Int)
    {
        stack.push(OverlayOverride(overlay))
    }

    fun pushTexture(texture: TextureAtlasSprite)
    {
        stack.push(IconTransformation(texture))
    }

    fun pushUVScale(u: Double, v: Double, ou: Double = 0.0, ov: Double = 0.0)
    {
        stack.push(UVScale(u, v).at(UV(ou, ov)))
    }

    // Angle is given in degrees
    fun pushUVRotation(angle: Double, ou: Double = 0.0, ov: Double = 0.0)
    {
        stack.push(UVRotation(angle * 0.017453292519943).at(UV(ou, ov)))
    }

    fun pushUVTranslation(u: Double, v: Double)
    {
        stack.push(UVTranslation(u, v))
    }

    fun clear() = apply { stack.clear() }

    /**
     * Index 0 is the first op pushed, not the top of the stack.
     */
    operator fun get(index: Int) = stack.elementAt(index)
    operator fun get(range: IntRange) = range.map(stack::elementAt).toTypedArray()
    operator fun set(index: Int, op: IVertexOperation)
    {
        stack.set(index, op)
    }

    /**
     * Overwrites existing slots starting at index; the stack does not grow, so index plus ops.size
     * must not exceed the current size.
     */
    operator fun set(index: Int, ops: Array<IVertexOperation>)
    {
        for (i in ops.indices)
        {
            stack[i + index] = ops[i]
        }
    }

    /**
     * Mutates and returns this same stack rather than a new one.
     */
    operator fun plus(op: IVertexOperation) = apply {
        stack.push(op)
    }

    operator fun plus(ops: Array<IVertexOperation>) = apply {
        ops.forEach(stack::push)
    }

    /**
     * Removes only the first equal occurrence of op.
     */
    operator fun minus(op: IVertexOperation) = apply {
        stack.remove(op)
    }

    operator fun minus(ops: Array<IVertexOperation>) = apply {
        // Removes every occurrence of each given op.
        stack.removeAll(ops.toSet())
    }
}
