// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
