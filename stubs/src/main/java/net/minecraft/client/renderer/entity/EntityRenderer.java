// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    public Vec3 m_7860_(T entity, float partialTick) {
        return new Vec3(0.0, 0.0, 0.0);
    }

    /**
     * Draws nothing here, unlike Minecraft, which can draw the entity's name tag.
     */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                        int packedLight) {
    }
}
