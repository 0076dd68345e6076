/*
 * A message with no payload: encode writes nothing and decode builds a new instance, so its
 * arrival alone is the signal. handle queues the client call onto the game thread and marks the
 * packet handled at once.
 */
package dev.enderman.unknowninstance.network;

import dev.enderman.unknowninstance.client.ClientAnomalyHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: anomaly notice. It carries nothing, and the client side ignores it.
 */
public class AnomalyPacket {

    public static void encode(AnomalyPacket msg, FriendlyByteBuf buf) {
    }

    public static AnomalyPacket decode(FriendlyByteBuf buf) {
        return new AnomalyPacket();
    }

    public static void handle(AnomalyPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Runs later on the main thread, and only on a client dist.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientAnomalyHandler.handle(msg)));
        ctx.get().setPacketHandled(true);
    }
}
