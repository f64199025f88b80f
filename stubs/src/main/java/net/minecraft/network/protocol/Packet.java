// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** Type only. */
public interface Packet<T extends PacketListener> {
}
