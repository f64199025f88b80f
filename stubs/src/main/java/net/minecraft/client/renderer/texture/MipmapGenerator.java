// Stand-in for Minecraft 1.19.2 (no registry serves it): builds mip levels by averaging 2x2 pixels.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class MipmapGenerator {
    /** Level 0 is the given image; each of the next mipLevels levels halves the previous one (at least 1x1). */
    public static NativeImage[] m_118054_(NativeImage image, int mipLevels) {
        NativeImage[] levels = new NativeImage[mipLevels + 1];
        levels[0] = image;
        for (int level = 1; level <= mipLevels; level++) {
            NativeImage src = levels[level - 1];
            NativeImage dst = new NativeImage(Math.max(1, src.getWidth() >> 1), Math.max(1, src.getHeight() >> 1), false);
            for (int y = 0; y < dst.getHeight(); y++) {
                for (int x = 0; x < dst.getWidth(); x++) {
                    int x0 = Math.min(x * 2, src.getWidth() - 1), x1 = Math.min(x * 2 + 1, src.getWidth() - 1);
                    int y0 = Math.min(y * 2, src.getHeight() - 1), y1 = Math.min(y * 2 + 1, src.getHeight() - 1);
                    int[] samples = {src.m_84985_(x0, y0), src.m_84985_(x1, y0), src.m_84985_(x0, y1), src.m_84985_(x1, y1)};
                    int result = 0;
                    for (int shift = 0; shift < 32; shift += 8) {
                        int sum = 0;
                        for (int sample : samples) {
                            sum += sample >>> shift & 0xFF;
                        }
                        result |= (sum + 2) / 4 << shift;
                    }
                    dst.m_84988_(x, y, result);
                }
            }
            levels[level] = dst;
        }
        return levels;
    }
}
