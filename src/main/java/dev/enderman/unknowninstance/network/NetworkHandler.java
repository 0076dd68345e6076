/*
 * Sets up one SimpleChannel and registers four server-to-client packet types on it: anomaly,
 * audio, reality drift and fog. Each type is given its encoder, its decoder and a handler that
 * runs on the main thread. register must run before sendToPlayer, because CHANNEL stays null until
 * then. Server code such as ObserverController sends packets through sendToPlayer.
 */
package dev.enderman.unknowninstance.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Central networking registry for Unknown Instance.
 * All packets are server → client.
 */
public class NetworkHandler {

    /**
     * Both acceptance predicates compare the remote version string with "1", so a peer that
     * reports any other string is refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static SimpleChannel CHANNEL;
    /**
     * Each registration takes the current value and then increments it, so the packets get ids 0
     * to 3 in the order written. Client and server must register in the same order for the ids to
     * match.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("unknowninstance", "main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // Server → Client anomaly effects
        CHANNEL.messageBuilder(AnomalyPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AnomalyPacket::encode)
                .decoder(AnomalyPacket::decode)
                .consumerMainThread(AnomalyPacket::handle)
                .add();

        // Server → Client positional audio
        CHANNEL.messageBuilder(AudioPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AudioPacket::encode)
                .decoder(AudioPacket::decode)
                .consumerMainThread(AudioPacket::handle)
                .add();

        // Server → Client reality drift
        CHANNEL.messageBuilder(RealityDriftPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(RealityDriftPacket::encode)
                .decoder(RealityDriftPacket::decode)
                .consumerMainThread(RealityDriftPacket::handle)
                .add();

        // Server → Client fog
        CHANNEL.messageBuilder(FogPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(FogPacket::encode)
                .decoder(FogPacket::decode)
                .consumerMainThread(FogPacket::handle)
                .add();
    }

    /**
     * Sends the packet to this one player only, and it must be one of the four registered types.
     */
    public static void sendToPlayer(Object packet, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
