// Stand-in for brigadier's Command (Mojang's brigadier is not available here).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {

    int run(CommandContext<S> ctx) throws CommandSyntaxException;
}
