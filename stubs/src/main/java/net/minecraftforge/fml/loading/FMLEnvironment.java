// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The side the game runs as; the host sets it before constructing mods (client by default). */
    public static Dist dist = Dist.CLIENT;
}
