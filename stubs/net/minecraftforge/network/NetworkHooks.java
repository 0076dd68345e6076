// Stand-in for Forge's NetworkHooks (Forge itself is not available here).
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity e) {
        return l -> l.addEntity(e.getType(), e.getId(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e.getYRot());
    }
}
