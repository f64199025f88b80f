/*
 * Adapts a function from render type to vertex consumer into a MultiBufferSource; the inline value
 * class wraps only that function and passes each buffer request straight to it.
 */
package io.karma.scaffold.client.render.pipeline

import com.mojang.blaze3d.vertex.VertexConsumer
import kotlin.jvm.JvmInline
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
@JvmInline
value class DelegatingBufferSource(private val function: (RenderType) -> VertexConsumer) : MultiBufferSource
{
    override fun m_6299_(renderType: RenderType) = function(renderType)
}
