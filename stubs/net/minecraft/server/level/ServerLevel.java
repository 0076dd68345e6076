// Stand-in for Minecraft's ServerLevel (the game itself is not available here).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }

    public List<ServerPlayer> m_8795_(Predicate<ServerPlayer> filter) {
        return m_6443_(ServerPlayer.class, null, filter);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        super.m_7731_(pos, state, flags);
        sendToAll(l -> l.blockChanged(pos, state));
        return true;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        super.m_7967_(entity);
        if (!(entity instanceof ServerPlayer)) sendToAll(entity.m_5654_());
        return true;
    }

    public void tick() {
        gameTime++;
        dayTime++;
        List<Entity> ticked = new ArrayList<>(entities);
        ticked.forEach(Entity::m_8119_);
        // Move packets go out each tick for every non-player entity, whatever update interval its
        // type asked for.
        for (Entity e : ticked) {
            if (e.isRemoved()) {
                entities.remove(e);
                server.m_6846_().m_11314_().remove(e);
                sendToAll(l -> l.removeEntity(e.getId()));
            } else if (!(e instanceof ServerPlayer)) {
                sendToAll(l -> l.moveEntity(e.getId(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e.getYRot()));
            }
        }
    }

    /**
     * Every logged-in player gets every packet, with none of Minecraft's tracking range.
     */
    private void sendToAll(Packet<ClientGamePacketListener> packet) {
        for (ServerPlayer p : m_8795_(p -> true)) p.send(packet);
    }
}
