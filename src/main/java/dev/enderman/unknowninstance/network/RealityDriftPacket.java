/*
 * Carries an int drift type and a text payload from server to client. encode and decode handle the
 * int first and then the text, and both use the same 256 limit. handle queues
 * ClientRealityHandler.handle on the client dist, and then marks the packet handled.
 */
package dev.enderman.unknowninstance.network;

import dev.enderman.unknowninstance.client.ClientRealityHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: triggers reality drift effects on the client.
 */
public class RealityDriftPacket {

    public final int    driftType;
    public final String payload;   // text payload, at most 256 characters

    public RealityDriftPacket(int driftType, String payload) {
        this.driftType = driftType;
        this.payload   = payload;
    }

    public static void encode(RealityDriftPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.driftType);
        // Uses the same 256 limit that decode passes to m_130136_, and the int written just above
        // must stay first to match decode.
        buf.m_130072_(msg.payload, 256);
    }

    public static RealityDriftPacket decode(FriendlyByteBuf buf) {
        return new RealityDriftPacket(buf.readInt(), buf.m_130136_(256));
    }

    /**
     * Because of DistExecutor, ClientRealityHandler is only touched when this runs on the client.
     */
    public static void handle(RealityDriftPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientRealityHandler.handle(msg)));
        ctx.get().setPacketHandled(true);
    }
}
