// Stand-in for Minecraft's LocalPlayer (the game itself is not available here).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {

    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.show((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
