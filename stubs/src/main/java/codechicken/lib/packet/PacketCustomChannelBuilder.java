// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.packet;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.event.EventNetworkChannel;

public class PacketCustomChannelBuilder {
    private final ResourceLocation name;
    private Supplier<Supplier<ICustomPacketHandler.IClientPacketHandler>> clientHandler;

    private PacketCustomChannelBuilder(ResourceLocation name) {
        this.name = name;
    }

    public static PacketCustomChannelBuilder named(ResourceLocation name) {
        return new PacketCustomChannelBuilder(name);
    }

    /** The supplier is only called when a packet arrives, as CCL does to keep client classes unloaded. */
    public PacketCustomChannelBuilder assignClientHandler(Supplier<Supplier<ICustomPacketHandler.IClientPacketHandler>> handler) {
        clientHandler = handler;
        return this;
    }

    public PacketCustomChannelBuilder clientAcceptedVersions(Predicate<String> versions) {
        return this;
    }

    public PacketCustomChannelBuilder serverAcceptedVersions(Predicate<String> versions) {
        return this;
    }

    /** Registers the handlers under the channel name, where PacketCustom sends through them. */
    public EventNetworkChannel build() {
        if (clientHandler != null) PacketCustom.CLIENT_HANDLERS.put(name, clientHandler);
        return new EventNetworkChannel();
    }
}
