/*
 * Every configured number of server ticks, PresenceManager recalculates the presence level of each
 * online player. For each player it gets or creates the PresenceData stored in the overworld's
 * PresenceSavedData, and updatePresence adds up one delta from isolation, darkness, depth, night,
 * movement and daylight. That delta is then applied once through addPresence, so the 0–100 clamp
 * acts on the net change. getData gives other server code, such as ObserverController, the same
 * per-player record.
 */
package dev.enderman.unknowninstance.presence;

import dev.enderman.unknowninstance.Config;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Core tick handler. Counts server ticks and, every configured interval,
 * updates the Presence Level for every online player.
 */
@Mod.EventBusSubscriber(modid = "unknowninstance")
public class PresenceManager {

    /**
     * Counts END phases only, and is shared by every world because it is static.
     */
    private static int tickCounter = 0;

    /** Returns the player's presence data, or null when it is not available on the server. */
    public static PresenceData getData(Player player) {
        // On the client side the player's level is not a ServerLevel, so the method returns null
        // and callers skip that player.
        if (!(player.m_9236_() instanceof ServerLevel)) return null;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return null;
        // Data is always kept in the overworld's storage, whichever dimension the player is in.
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) return null;
        PresenceSavedData saved = PresenceSavedData.get(overworld);
        // Creates an empty record on first access, so a known server never yields null for a
        // player.
        return saved.getOrCreate(player.m_20148_());
    }

    /** Returns the SavedData instance for the current server. */
    private static PresenceSavedData getSavedData() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return null;
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) return null;
        return PresenceSavedData.get(overworld);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        // With an interval of 20, updates run when the counter reaches 20, 40, 60 and so on.
        if (tickCounter % Config.PRESENCE_TICK_INTERVAL.get() != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        PresenceSavedData savedData = getSavedData();
        if (savedData == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            PresenceData data = savedData.getOrCreate(player.m_20148_());
            updatePresence(player, data);
            // This runs after updatePresence, so the anomaly counter goes up once per presence
            // update.
            data.incrementTicksSinceAnomaly();
            // Marks the data dirty after every player update, so the changes are written at the
            // next save.
            savedData.markDirty();
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // presence level is NOT reset on death
    }

    /**
     * The result is added once at the end, so with presence at 99.9 a net delta of +0.5 is stored
     * as 100.
     */
    private static void updatePresence(ServerPlayer player, PresenceData data) {
        float delta = 0f;

        // isolation check
        double isolationRadius = Config.ISOLATION_RADIUS.get();
        // Keeps every other player in the same level for which m_20270_ is strictly below the
        // isolation radius. The player itself is excluded by the identity check.
        List<ServerPlayer> nearby = player.m_284548_().m_8795_(
                p -> p != player && p.m_20270_(player) < isolationRadius);

        // The counter holds presence updates, not ticks. The prolonged gain therefore starts on
        // the 601st lone update in a row, and it lasts until any nearby player resets the counter.
        if (nearby.isEmpty()) {
            data.incrementTicksAlone();
            delta += Config.ISOLATION_GAIN.get().floatValue();
            if (data.getTicksAlone() > 600) {
                delta += Config.PROLONGED_ISOLATION_GAIN.get().floatValue();
            }
        } else {
            data.setTicksAlone(0);
            // Decay grows with the crowd: three players nearby subtract three times
            // NEARBY_PLAYER_DECAY.
            delta -= Config.NEARBY_PLAYER_DECAY.get().floatValue() * nearby.size();
        }

        // darkness check
        BlockPos playerPos = player.m_20183_();
        int lightLevel = player.m_9236_().m_46803_(playerPos);
        int darkThreshold = Config.DARK_THRESHOLD.get();

        // Light equal to the threshold counts as lit. The prolonged darkness gain starts once the
        // counter passes 200 updates.
        if (lightLevel < darkThreshold) {
            data.incrementTicksInDarkness();
            delta += Config.DARKNESS_GAIN.get().floatValue();
            if (data.getTicksInDarkness() > 200) {
                delta += Config.PROLONGED_DARKNESS_GAIN.get().floatValue();
            }
        } else {
            // Lit updates take 2 off the counter while dark updates add only 1, so a counter of
            // 300 drops back to 200 after 50 lit updates.
            data.setTicksInDarkness(Math.max(0, data.getTicksInDarkness() - 2));
            delta -= 0.02f; // slow recovery in light
        }

        // underground bonus
        if (playerPos.m_123342_() < 50) {
            delta += Config.UNDERGROUND_GAIN.get().floatValue();
        }

        // night bonus
        long dayTime = player.m_9236_().m_46468_() % 24000L;
        if (dayTime > 13000 && dayTime < 23000) {
            delta += Config.NIGHT_GAIN.get().floatValue();
        }

        // movement decay (moving around reduces tension)
        double speed = player.m_20184_().m_82553_();
        // The check uses the length of the whole velocity vector, so falling or rising counts as
        // movement too.
        if (speed > 0.1) {
            delta -= Config.MOVEMENT_DECAY.get().floatValue();
        }

        // sunlight decay (surface exposure in daytime)
        if (lightLevel >= 12 && playerPos.m_123342_() > 60 && dayTime < 13000) {
            delta -= Config.DAYLIGHT_DECAY.get().floatValue();
        }

        data.addPresence(delta);
    }
}
