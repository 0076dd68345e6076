/*
 * Plays randomized ambient sounds to each player on the server, scaled by that player's presence
 * level. Every configured number of server ticks, onServerTick runs processAudio for each player
 * who has PresenceData. processAudio rolls each sound type independently against its own presence
 * threshold and chance, so one pass can send several packets. Each sound is sent as an AudioPacket
 * whose id is an index into ClientAnomalyHandler's SOUNDS array, and randomOffset supplies the
 * positions.
 */
package dev.enderman.unknowninstance.audio;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.network.AudioPacket;
import dev.enderman.unknowninstance.network.NetworkHandler;
import dev.enderman.unknowninstance.presence.PresenceData;
import dev.enderman.unknowninstance.presence.PresenceManager;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Server-side audio engine. Drives the client-side AudioPacket system.
 * All spatial audio is client-rendered.
 */
@Mod.EventBusSubscriber(modid = "unknowninstance")
public class AudioSystem {

    /**
     * Shared by every roll and offset, so the order of nextFloat calls decides which sounds fire.
     */
    private static final Random RNG = new Random();
    /**
     * Counts END-phase server ticks. The configured interval must be positive, because zero makes
     * the modulo throw.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        // With an interval of 20, audio runs on ticks 20, 40, 60 and so on.
        if (tickCounter % Config.AUDIO_TICK_INTERVAL.get() != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            PresenceData data = PresenceManager.getData(player);
            if (data == null) continue;
            processAudio(player, data);
        }
    }

    private static void processAudio(ServerPlayer player, PresenceData data) {
        float presence = data.getPresenceLevel();
        float minPresence = Config.AUDIO_MIN_PRESENCE.get().floatValue();
        float masterVol = Config.AUDIO_MASTER_VOLUME.get().floatValue();

        // The config minimum gates all sounds; each type below also has its own fixed threshold.
        if (presence < minPresence) return;

        // ── Ambient ──────────────────────────────────────────────
        if (presence > 25f && RNG.nextFloat() < 0.12f) {
            Vec3 pos = randomOffset(player.m_20182_(), 3.0, 8.0);
            // Volume grows with presence but caps at 0.2: presence 60 gives 0.12, and presence 100
            // or more gives 0.2, then the master volume scales it.
            float vol = Math.min(0.2f, presence * 0.002f) * masterVol;
            NetworkHandler.sendToPlayer(new AudioPacket(2, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    vol, 0.3f + RNG.nextFloat() * 0.4f), player);
        }

        // ── Whispers ─────────────────────────────────────────────
        if (presence > 35f && RNG.nextFloat() < 0.06f) {
            // Whispers (index 0) are placed further out than the other sounds, 8 to 20 blocks
            // horizontally.
            Vec3 pos = randomOffset(player.m_20182_(), 8.0, 20.0);
            float vol = (0.04f + RNG.nextFloat() * 0.06f) * masterVol;
            NetworkHandler.sendToPlayer(new AudioPacket(0, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    vol, 0.3f + RNG.nextFloat() * 0.3f), player);
        }

        // ── Heartbeat ────────────────────────────────────────────
        if (presence > 65f && RNG.nextFloat() < 0.10f) {
            // Heartbeat (index 6) is not offset, and its volume rises with presence: presence 80
            // gives 0.08 + 0.08 = 0.16 before the master volume.
            float vol = (0.08f + presence * 0.001f) * masterVol;
            NetworkHandler.sendToPlayer(new AudioPacket(6,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    vol, 0.8f + RNG.nextFloat() * 0.2f), player);
        }

        // ── Static ───────────────────────────────────────────────
        if (presence > 50f && RNG.nextFloat() < 0.04f) {
            Vec3 pos = randomOffset(player.m_20182_(), 1.0, 4.0);
            float vol = (0.05f + RNG.nextFloat() * 0.05f) * masterVol;
            NetworkHandler.sendToPlayer(new AudioPacket(5, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    vol, 0.5f + RNG.nextFloat() * 0.5f), player);
        }

        // ── Custom ambient sounds ─────────────────────────────────
        if (presence > 30f && RNG.nextFloat() < 0.08f) {
            // Picks index 8, 9 or 10, the last three entries of the client's SOUNDS array.
            int customId = 8 + RNG.nextInt(3); // custom_whisper/ambient/drone
            Vec3 pos = randomOffset(player.m_20182_(), 5.0, 15.0);
            float vol = (0.1f + RNG.nextFloat() * 0.1f) * masterVol;
            NetworkHandler.sendToPlayer(new AudioPacket(customId, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    vol, 0.5f + RNG.nextFloat() * 0.5f), player);
        }
    }

    /**
     * Picks a uniformly random heading and a horizontal distance uniform in [minDist, maxDist),
     * plus a vertical shift of up to two blocks either way. Because the distance itself is
     * uniform, points cluster nearer minDist than a uniform spread over the ring would.
     */
    private static Vec3 randomOffset(Vec3 center, double minDist, double maxDist) {
        double angle = RNG.nextDouble() * Math.PI * 2;
        double dist = minDist + RNG.nextDouble() * (maxDist - minDist);
        return center.m_82520_(Math.cos(angle) * dist,
                (RNG.nextDouble() - 0.5) * 4,
                Math.sin(angle) * dist);
    }
}
