// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
