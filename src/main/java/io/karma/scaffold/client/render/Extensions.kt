/*
 * Client-side helpers for rendering: they register a sprite whose per-frame update is driven by a
 * callback, wrap vertex consumers so each vertex is transformed by a matrix, bind a render state
 * through such a wrapper, and join two models into one. Each helper is a stateless extension
 * function.
 */
@file:OnlyIn(Dist.CLIENT)

package io.karma.scaffold.client.render

import codechicken.lib.render.CCModel
import codechicken.lib.render.CCRenderState
import codechicken.lib.render.buffer.TransformingVertexConsumer
import codechicken.lib.texture.AtlasRegistrar
import codechicken.lib.vec.Matrix4

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer

import io.karma.scaffold.client.hooks.ScaffoldAtlasSprite

import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.TextureAtlasSprite
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * @ClientOnly
 */
@Suppress("KotlinConstantConditions")
fun AtlasRegistrar.registerDynamicSprite(location: ResourceLocation,
                                         updateCallback: (ScaffoldAtlasSprite.SpriteAccessor) -> Unit,
                                         registerCallback: (TextureAtlasSprite) -> Unit) {
    // The cast throws ClassCastException if the atlas hands back a sprite that is not a
    // ScaffoldAtlasSprite. The update callback is attached before registerCallback runs, so that
    // callback already sees a wired sprite.
    this.registerSprite(location) {
        (it as ScaffoldAtlasSprite).setUpdateCallback(updateCallback)
        registerCallback(it)
    }
}

fun <B : VertexConsumer> B.withMatrix(matrix: Matrix4) = TransformingVertexConsumer(this, matrix)

fun <B : VertexConsumer> B.withMatrix(matrixStack: PoseStack) = TransformingVertexConsumer(this, matrixStack)

/**
 * The builder is wrapped with the pose stack's transform first, so vertices the render state
 * writes end up in posed space.
 */
fun CCRenderState.bind(type: RenderType, builder: VertexConsumer, matrixStack: PoseStack) =
    this.bind(builder.withMatrix(matrixStack), type.m_110508_())

/**
 * Joins two models with the same vertex mode into a new model. This model's vertices come first
 * and the other's follow. For example, 4 plus 6 vertices gives 10, with the other's starting at
 * index 4.
 */
operator fun CCModel.plus(other: CCModel): CCModel {
    if (other.vertexMode != vertexMode) {
        throw IllegalArgumentException("Incompatible vertex modes")
    }
    val otherVerts = other.getVertices()
    val numVerts = vertices.size
    val totalNumVerts = numVerts + otherVerts.size
    val model = CCModel.newModel(vertexMode, totalNumVerts)

    System.arraycopy(vertices, 0,
                     model.vertices, 0,
                     vertices.size)
    System.arraycopy(otherVerts, 0,
                     model.vertices, numVerts,
                     otherVerts.size)
    // Normals are computed over the joined vertex array, and that model is what gets returned.
    return model.computeNormals()
}
