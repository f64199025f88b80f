// Stand-in for Minecraft 1.19.2 (no registry serves it): the client's level, a client-side Level.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** A null random gets a freshly seeded one. */
    public ClientLevel(ResourceKey<Level> dimension, RandomSource random) {
        super(true, dimension, random);
    }
}
