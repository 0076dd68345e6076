// Stand-in for Minecraft's Font (the game itself is not available here).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {

    // 6 per character, so layouts are the same on every machine
    public int m_92895_(String text) {
        return Component.strip(text).length() * 6;
    }
}
