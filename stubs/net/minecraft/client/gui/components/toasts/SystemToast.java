// Stand-in for Minecraft's SystemToast (the game itself is not available here).
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public record SystemToast(SystemToastIds id, Component title, Component message) implements Toast {

    public enum SystemToastIds { TUTORIAL_HINT }
}
