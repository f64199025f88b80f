/*
 * Declares what a renderer reads from a model: particle sprite and colour, a base transform, a
 * transform for each item transform type, the textures used, the render passes, and per-part data
 * looked up by name. EmptyModelData implements it with identity transforms, no textures and no
 * passes.
 */
package io.karma.scaffold.client.render.model.data

import codechicken.lib.vec.Matrix4
import io.karma.scaffold.client.render.model.ModelRenderType
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.model.ItemTransforms
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * Defines the runtime data of a single model.
 */
@OnlyIn(Dist.CLIENT)
interface ModelData {
    val particleTexture: TextureAtlasSprite
    val particleColor: UInt
    val transform: Matrix4
    fun getInventoryTransform(transformType: ItemTransforms.TransformType): Matrix4
    fun hasTargetPass(partName: String, renderType: ModelRenderType): Boolean
    val textures: Set<ResourceLocation>
    fun getPartData(name: String): ModelPartData
    fun canRenderInPass(type: RenderType?): Boolean
    val renderPasses: Set<RenderType>
}
