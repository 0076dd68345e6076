// Stand-in for brigadier's CommandDispatcher (Mojang's brigadier is not available here).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;

public class CommandDispatcher<S> {

    // Registered literals hang under this nameless node; it never matches a word itself
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    // Runs input (words separated by spaces, without the leading "/") as source
    public int execute(String input, S source) throws CommandSyntaxException {
        return root.execute(input.split(" "), 0, source, new HashMap<>());
    }
}
