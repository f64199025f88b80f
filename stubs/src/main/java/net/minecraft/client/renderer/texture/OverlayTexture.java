// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** Packed overlay u | v << 16 with u 0 (no hurt flash) and v 10 (no white flash). */
    public static final int f_118083_ = 10 << 16;
}
