// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package com.mojang.blaze3d.pipeline;

@FunctionalInterface
public interface RenderCall {
    void execute();
}
