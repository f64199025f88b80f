/*
 * Captures an entity by drawing it with its entity renderer into a GraphingBufferSource and then
 * setting graph from the result. buildGraph asks the renderer for an offset for the entity and
 * moves the pose by that offset's three components before rendering. The pose stack calls before
 * and after the render are paired around it. As in BlockEntityCapture, construction throws if the
 * entity type has no registry key.
 */
package io.karma.scaffold.client.voxeldoc.capture.entity

import com.mojang.blaze3d.vertex.PoseStack
import io.karma.scaffold.client.voxeldoc.capture.AbstractCapture
import io.karma.scaffold.client.voxeldoc.capture.CaptureType
import io.karma.scaffold.client.voxeldoc.graph.GraphingBufferSource
import net.minecraft.client.Minecraft
import net.minecraft.world.entity.Entity
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.registries.ForgeRegistries

@OnlyIn(Dist.CLIENT)
class EntityCapture(private val entity: Entity) : AbstractCapture(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())!!.toString()) {
    override val type: CaptureType = CaptureType.ENTITY

    override fun buildGraph(poseStack: PoseStack, packedLight: Int) {
        val renderer = Minecraft.m_91087_().m_91290_().m_114382_<Entity>(entity)
        val source = GraphingBufferSource(stats)
        val offset = renderer.m_7860_(entity, 1.0F)

        poseStack.m_85836_()
        poseStack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_)

        // Render
        stats.beginRender()
        // The render is passed 0.0F and 1.0F for its two float arguments, the same 1.0F that was
        // used to get the offset.
        renderer.m_7392_(entity, 0.0F, 1.0F, poseStack, source, packedLight)
        stats.endRender()
        poseStack.m_85849_()
        graph.setFrom(source.buildGraph())
    }
}
