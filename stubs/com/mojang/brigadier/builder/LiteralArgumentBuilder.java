// Stand-in for brigadier's LiteralArgumentBuilder (Mojang's brigadier is not available here).
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    private final String name;

    private LiteralArgumentBuilder(String name) {
        this.name = name;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /**
     * In brigadier the built LiteralCommandNode matches words, not the builder.
     */
    @Override
    boolean matches(String word, Map<String, Object> args) {
        return name.equals(word);
    }
}
