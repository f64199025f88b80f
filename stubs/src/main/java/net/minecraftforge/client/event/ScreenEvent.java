// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    public static class Closing extends ScreenEvent {
    }
}
