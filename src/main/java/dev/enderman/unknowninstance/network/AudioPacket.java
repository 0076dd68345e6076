/*
 * Carries a sound index, a position, a volume and a pitch from server to client. encode and decode
 * must keep the fields in the same order, and handle passes the decoded message to the client
 * handler on the game thread.
 */
package dev.enderman.unknowninstance.network;

import dev.enderman.unknowninstance.client.ClientAnomalyHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: plays one of the mod's sounds at a position.
 */
public class AudioPacket {

    public final int    soundId;   // index into ClientAnomalyHandler's sound table
    public final double x, y, z;
    public final float  volume;
    public final float  pitch;

    public AudioPacket(int soundId, double x, double y, double z, float volume, float pitch) {
        this.soundId = soundId;
        this.x       = x;
        this.y       = y;
        this.z       = z;
        this.volume  = volume;
        this.pitch   = pitch;
    }

    /**
     * Writes 36 bytes: a 4-byte int, three 8-byte doubles and two 4-byte floats, which decode
     * reads back in this same order.
     */
    public static void encode(AudioPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.soundId);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeFloat(msg.volume);
        buf.writeFloat(msg.pitch);
    }

    public static AudioPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads line up with the constructor's
        // parameters.
        return new AudioPacket(buf.readInt(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat());
    }

    public static void handle(AudioPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientAnomalyHandler.handleAudio(msg)));
        ctx.get().setPacketHandled(true);
    }
}
