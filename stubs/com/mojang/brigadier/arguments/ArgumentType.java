// Stand-in for brigadier's ArgumentType (Mojang's brigadier is not available here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

    // Reads one word of the input as this argument's value
    T parse(String word) throws CommandSyntaxException;
}
