// Stand-in for Brigadier (no registry here serves it): only what io.karma.scaffold calls, plus a dispatcher that runs typed lines.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
