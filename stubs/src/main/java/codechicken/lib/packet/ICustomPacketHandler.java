// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.packet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public interface ICustomPacketHandler {
    interface IClientPacketHandler extends ICustomPacketHandler {
        void handlePacket(PacketCustom packet, Minecraft mc, ClientPacketListener handler);
    }
}
