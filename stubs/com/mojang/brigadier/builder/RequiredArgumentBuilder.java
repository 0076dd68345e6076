// Stand-in for brigadier's RequiredArgumentBuilder (Mojang's brigadier is not available here).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {

    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    // Any word is this argument; one that does not parse fails the command with the parser's message
    @Override
    boolean matches(String word, Map<String, Object> args) throws CommandSyntaxException {
        args.put(name, type.parse(word));
        return true;
    }
}
