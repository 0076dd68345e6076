// Stand-in for Minecraft's Toast (the game itself is not available here).
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public interface Toast {

    Component title();

    Component message();
}
