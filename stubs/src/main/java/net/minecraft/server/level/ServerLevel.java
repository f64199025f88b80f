// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

/** Type only: the server side's level. */
public abstract class ServerLevel extends Level {
}
