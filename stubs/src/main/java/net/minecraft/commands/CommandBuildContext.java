// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.commands;

/** Type only: handed to the argument types; lookups go through ForgeRegistries. */
public class CommandBuildContext {
}
