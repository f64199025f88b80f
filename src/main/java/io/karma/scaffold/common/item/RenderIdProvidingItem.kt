/*
 * Supplies DefaultItemRenderer's id as the default renderer; TexturedItem, GeometryItem and
 * ModelItem each override it.
 */
package io.karma.scaffold.common.item

import io.karma.scaffold.client.render.item.DefaultItemRenderer

import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

interface RenderIdProvidingItem {
    @OnlyIn(Dist.CLIENT)
    fun getRenderId(): UInt {
        return DefaultItemRenderer.getRenderId()
    }
}
