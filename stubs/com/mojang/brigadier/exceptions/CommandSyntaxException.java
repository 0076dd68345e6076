// Stand-in for brigadier's CommandSyntaxException (Mojang's brigadier is not available here).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
