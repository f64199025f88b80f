// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.commands;

/** Type only: the source that typed the command. */
public class CommandSourceStack {
}
