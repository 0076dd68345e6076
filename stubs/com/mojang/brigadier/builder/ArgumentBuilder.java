// Stand-in for brigadier's ArgumentBuilder (Mojang's brigadier is not available here).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

// The builders are also the nodes of the command tree
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        // Literals go first, so a word naming a literal is never parsed as an argument
        children.add(child instanceof LiteralArgumentBuilder ? 0 : children.size(), child);
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    // Whether this node takes the word; an argument node puts its parsed value into args
    abstract boolean matches(String word, Map<String, Object> args) throws CommandSyntaxException;

    // Follows words[index..] down from this node and runs the command of the node they end on
    public int execute(String[] words, int index, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        if (index < words.length) {
            for (ArgumentBuilder<S, ?> child : children) {
                if (child.requirement.test(source) && child.matches(words[index], args)) {
                    return child.execute(words, index + 1, source, args);
                }
            }
        } else if (command != null) {
            return command.run(new CommandContext<>(source, args));
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
