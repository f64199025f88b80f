// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.network.event;

import net.minecraft.resources.ResourceLocation;

/** A named channel (plain: CCL's channel builder does the in-process hand-off). */
public class EventNetworkChannel {
    private final ResourceLocation name;

    public EventNetworkChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getChannelName() {
        return name;
    }
}
