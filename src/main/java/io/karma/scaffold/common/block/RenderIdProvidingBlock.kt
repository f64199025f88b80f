/*
 * Gives blocks a render id that defaults to DefaultBlockRenderer's. ModelBlock and TexturedBlock
 * redeclare it.
 */
package io.karma.scaffold.common.block

import io.karma.scaffold.client.render.block.DefaultBlockRenderer
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

public interface RenderIdProvidingBlock {

    @OnlyIn(Dist.CLIENT)
    public fun getRenderId() = DefaultBlockRenderer.getRenderId()
}
