// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public abstract class GuiComponent {
    /** Host side: x, y, width and height of the last blit. */
    public static int[] lastBlit;

    /** Nothing is drawn; the blit is recorded. */
    public static void blit(PoseStack poseStack, int x, int y, float u, float v, int width, int height, int textureWidth,
                            int textureHeight) {
        lastBlit = new int[] {x, y, width, height};
    }
}
