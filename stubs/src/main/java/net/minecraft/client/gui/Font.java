// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

/** A fixed-width font: every character is 6 pixels wide. Nothing is drawn. */
public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /** Returns the x after the text, as if it were drawn. */
    public int m_92750_(PoseStack poseStack, String text, float x, float y, int color) {
        return (int) x + m_92895_(text) + 1;
    }
}
