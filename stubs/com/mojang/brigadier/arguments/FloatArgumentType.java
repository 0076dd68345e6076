// Stand-in for brigadier's FloatArgumentType (Mojang's brigadier is not available here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {

    private final float min;
    private final float max;

    private FloatArgumentType(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, Float.class);
    }

    /**
     * Takes the whole word as a String, unlike brigadier's parse, which reads from a StringReader.
     */
    @Override
    public Float parse(String word) throws CommandSyntaxException {
        // Plain decimals only: Float.parseFloat alone would also take "NaN", "Infinity" or "1f"
        if (!word.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            throw new CommandSyntaxException("Expected float");
        }
        float value = Float.parseFloat(word);
        if (value < min) {
            throw new CommandSyntaxException("Float must not be less than " + min + ", found " + value);
        }
        if (value > max) {
            throw new CommandSyntaxException("Float must not be more than " + max + ", found " + value);
        }
        return value;
    }
}
