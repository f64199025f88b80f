// Stand-in for Forge 43 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the Forge bus when the game closes. */
public class GameShuttingDownEvent extends Event {
}
