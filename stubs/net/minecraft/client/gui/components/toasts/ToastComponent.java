// Stand-in for Minecraft's ToastComponent (the game itself is not available here).
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.Minecraft;

public class ToastComponent {

    public void m_94922_(Toast toast) {
        Minecraft.show("[toast] " + toast.title().getString() + ": " + toast.message().getString());
    }
}
