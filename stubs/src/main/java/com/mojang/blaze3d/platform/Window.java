// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls; no real window.
package com.mojang.blaze3d.platform;

public final class Window {
    public int width = 854;
    public int height = 480;
    /** GLFW window handle; 0 while no window exists. */
    public long handle;

    public int m_85441_() {
        return width;
    }

    public int m_85442_() {
        return height;
    }

    public long m_85439_() {
        return handle;
    }
}
