// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.network;

/** Type only: a parameter of BlockEntity.onDataPacket. */
public class Connection {
}
