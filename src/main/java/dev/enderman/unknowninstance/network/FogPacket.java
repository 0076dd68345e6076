/*
 * Carries a fog density and a duration in ticks from server to client. encode writes the float and
 * then the int, and decode reads them back in that same order. handle queues
 * ClientAnomalyHandler.handleFog on the receiving side's work queue, and then marks the packet
 * handled.
 */
package dev.enderman.unknowninstance.network;

import dev.enderman.unknowninstance.client.ClientAnomalyHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: activates psychological fog effect on the client.
 */
public class FogPacket {

    public final float density;
    public final int   durationTicks;

    public FogPacket(float density, int durationTicks) {
        this.density       = density;
        this.durationTicks = durationTicks;
    }

    public static void encode(FogPacket msg, FriendlyByteBuf buf) {
        // The write order here must match the read order in decode, or the density and the
        // duration would be read from the wrong bytes.
        buf.writeFloat(msg.density);
        buf.writeInt(msg.durationTicks);
    }

    public static FogPacket decode(FriendlyByteBuf buf) {
        return new FogPacket(buf.readFloat(), buf.readInt());
    }

    public static void handle(FogPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The inner supplier runs only on the client dist, so a dedicated server never has to load
        // ClientAnomalyHandler.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientAnomalyHandler.handleFog(msg)));
        ctx.get().setPacketHandled(true);
    }
}
