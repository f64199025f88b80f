/*
 * Client-only interface with two getters that report the atlas's current width and height.
 */
package io.karma.scaffold.client.hooks;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public interface ScaffoldTextureAtlas {
    public int getWidth();

    public int getHeight();
}
