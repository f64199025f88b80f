// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls; chat goes to stdout.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** Every message shown to the player, in order. */
    public final List<String> messages = new ArrayList<>();

    public LocalPlayer(ClientLevel level) {
        super(new EntityType<LocalPlayer>((type, l) -> null), level);
    }

    /** Prints "[chat] text" and keeps the text. */
    public void m_5661_(Component message, boolean actionBar) {
        String text = message.getString();
        messages.add(text);
        System.out.println("[chat] " + text);
    }
}
