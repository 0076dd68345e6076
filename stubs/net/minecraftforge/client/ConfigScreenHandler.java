// Stand-in for Forge's ConfigScreenHandler (Forge itself is not available here).
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {

    // Builds the mod's config screen from the screen it was opened over
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}
