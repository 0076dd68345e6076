// Stand-in for Minecraft's Connection (the game itself is not available here).
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Connection {

    public void m_129507_(Component reason) {
        Minecraft.show("[disconnected] " + reason.getString());
        Minecraft.m_91087_().logOut();
    }
}
