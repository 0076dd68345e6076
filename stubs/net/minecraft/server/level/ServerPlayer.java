// Stand-in for Minecraft's ServerPlayer (the game itself is not available here).
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public final String name;
    public int permissionLevel;
    // The logged-in client, if any
    public ClientGamePacketListener client;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        super(level);
        this.name = name;
        this.permissionLevel = permissionLevel;
        // An offline player's UUID comes from the name, so the same player finds its data again
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        send(l -> l.systemChat(message, actionBar));
    }

    public void send(Packet<ClientGamePacketListener> packet) {
        if (client != null) packet.handle(client);
    }
}
