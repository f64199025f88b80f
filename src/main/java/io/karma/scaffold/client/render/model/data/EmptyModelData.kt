/*
 * Stands in for a model that has no parts and no passes. It gives identity transforms for both the
 * base and every inventory transform type, and the missing sprite for particles. It lists no
 * textures and answers every part name with EmptyModelPartData.
 */
package io.karma.scaffold.client.render.model.data

import codechicken.lib.texture.TextureUtils
import codechicken.lib.vec.Matrix4
import io.karma.scaffold.client.render.model.ModelRenderType
import io.karma.scaffold.client.render.pipeline.Transformations
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object EmptyModelData : ModelData {
    /**
     * A getter rather than a stored value, so the missing sprite is fetched again on each read.
     */
    override val particleTexture: TextureAtlasSprite
        get() = TextureUtils.getMissingSprite()
    override val particleColor: UInt = 0xFFFFFFFFu
    override val transform: Matrix4
        get() = Transformations.identityMatrix

    override fun getInventoryTransform(transformType: ItemTransforms.TransformType): Matrix4 {
        return Transformations.identityMatrix
    }

    override fun hasTargetPass(partName: String, renderType: ModelRenderType) = false
    override val textures: Set<ResourceLocation>
        get() = setOf()

    override fun getPartData(name: String): ModelPartData = EmptyModelPartData
    /**
     * False for every pass, including null, which matches the empty renderPasses set, so no pass
     * draws this model.
     */
    override fun canRenderInPass(type: RenderType?) = false
    override val renderPasses: Set<RenderType>
        get() = setOf()
}
