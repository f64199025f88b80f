// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.network.event;

/** A channel (plain: CCL's channel builder does the in-process hand-off). */
public class EventNetworkChannel {
}
