// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The server side's level: a Level that is not client-side. */
public class ServerLevel extends Level {
    public ServerLevel() {
        this(null);
    }

    public ServerLevel(ResourceKey<Level> dimension) {
        super(false, dimension, null);
    }
}
