/*
 * Vertex pipeline operation that sets the render state's overlay to a fixed, changeable value for
 * each vertex; like the brightness override, loading declares the light-coordinate attribute as a
 * dependency.
 */
package io.karma.scaffold.client.render.pipeline

import codechicken.lib.render.CCRenderState
import codechicken.lib.render.pipeline.IVertexOperation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
class OverlayOverride(
    var overlay: Int
) : IVertexOperation
{
    companion object
    {
        // Registered once for the class, so all instances report the same id.
        private val id = IVertexOperation.registerOperation()
    }

    override fun load(renderState: CCRenderState): Boolean
    {
        renderState.pipeline.addDependency(renderState.lightCoordAttrib)
        return true
    }

    override fun operate(renderState: CCRenderState)
    {
        renderState.overlay = overlay
    }

    override fun operationID() = id
}
