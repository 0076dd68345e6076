// Stand-in for Minecraft's CommandSourceStack (the game itself is not available here).
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

// A player with its permission level, or the server console (no player, level 4)
public class CommandSourceStack {

    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
        this.permissionLevel = player == null ? 4 : player.permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        if (player != null) player.m_5661_(message.get(), false);
        else System.out.println(Component.strip(message.get().getString()));
    }
}
