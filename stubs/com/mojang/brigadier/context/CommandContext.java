// Stand-in for brigadier's CommandContext (Mojang's brigadier is not available here).
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {

    private final S source;
    private final Map<String, Object> arguments;

    // arguments: the parsed values of the argument nodes on the way to the command, by name
    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        return clazz.cast(arguments.get(name));
    }
}
