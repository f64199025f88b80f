// Stand-in for CodeChickenLib 4.3.x (no registry serves it): only what io.karma.scaffold calls.
package codechicken.lib.packet;

import codechicken.lib.vec.Vector3;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * A packet on a named channel with a type id. Values are kept in the order written and read back in
 * that order. Sending hands the packet, in-process, to the client handler the channel registered.
 */
public final class PacketCustom {
    /** Client handlers by channel, filled by PacketCustomChannelBuilder.build(). */
    static final Map<ResourceLocation, Supplier<Supplier<ICustomPacketHandler.IClientPacketHandler>>> CLIENT_HANDLERS = new ConcurrentHashMap<>();

    private static final ClientPacketListener CONNECTION = new ClientPacketListener();

    private final ResourceLocation channel;
    private final int type;
    private final List<Object> data = new ArrayList<>();
    private int readIndex;

    public PacketCustom(ResourceLocation channel, int type) {
        this.channel = channel;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private PacketCustom write(Object value) {
        data.add(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T> T read() {
        if (readIndex >= data.size()) throw new IndexOutOfBoundsException("Read past the end of packet " + channel + "#" + type);
        return (T) data.get(readIndex++);
    }

    public PacketCustom writePos(BlockPos pos) {
        return write(new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }

    public BlockPos readPos() {
        return read();
    }

    public PacketCustom writeVector(Vector3 vec) {
        return write(vec.copy());
    }

    public Vector3 readVector() {
        return this.<Vector3>read().copy();
    }

    public PacketCustom writeVarInt(int i) {
        return write(i);
    }

    public int readVarInt() {
        return this.<Integer>read();
    }

    public PacketCustom writeCompoundNBT(CompoundTag tag) {
        return write(tag);
    }

    public CompoundTag readCompoundNBT() {
        return read();
    }

    /** Delivers to the client if its level is in that dimension (a dedicated server has no client). */
    public void sendToDimension(ResourceKey<Level> dimension) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc == null ? null : mc.f_91073_;
        if (level == null || !dimension.equals(level.m_46472_())) return;
        deliverToClient(mc);
    }

    /** The stand-in has no connection, so the handler gets a plain ClientPacketListener. */
    private void deliverToClient(Minecraft mc) {
        Supplier<Supplier<ICustomPacketHandler.IClientPacketHandler>> handler = CLIENT_HANDLERS.get(channel);
        if (handler == null) throw new IllegalStateException("No client handler on channel " + channel);
        PacketCustom received = new PacketCustom(channel, type);
        received.data.addAll(data);
        handler.get().get().handlePacket(received, mc, CONNECTION);
    }
}
