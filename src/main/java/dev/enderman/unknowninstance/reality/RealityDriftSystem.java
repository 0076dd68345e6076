/*
 * Periodically gives each player whose presence level is high enough a random chance to receive a
 * drift effect packet. The END phase of each server tick advances a shared static counter, and
 * every Config.DRIFT_TICK_INTERVAL ticks onServerTick fetches each player's PresenceData and
 * passes it to tryDrift. tryDrift turns presence above the configured minimum into a probability,
 * picks one of the enabled effect types uniformly, chooses a random message for the text-based
 * types and sends a RealityDriftPacket to that player.
 */
package dev.enderman.unknowninstance.reality;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.network.NetworkHandler;
import dev.enderman.unknowninstance.network.RealityDriftPacket;
import dev.enderman.unknowninstance.presence.PresenceData;
import dev.enderman.unknowninstance.presence.PresenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "unknowninstance")
public class RealityDriftSystem {

    /**
     * One Random serves every roll: the chance check, the effect pick and the message pick.
     */
    private static final Random RNG = new Random();
    /**
     * Incremented once per tick and never reset here, so checks land on ticks that are multiples
     * of the interval.
     */
    private static int tickCounter = 0;

    /**
     * Type codes written into the packet; the switch below matches on them, so each must stay
     * distinct.
     */
    public static final int DRIFT_FAKE_SLEEP = 0;
    public static final int DRIFT_FAKE_ADVANCEMENT = 1;
    public static final int DRIFT_CHAT_GLITCH = 2;
    public static final int DRIFT_UI_GLITCH = 3;
    public static final int DRIFT_TIME_FEEL = 4;

    private static final String[] SLEEP_MESSAGES = {
        "You cannot rest now, there is something nearby.",
        "You feel watched.",
        "This bed is already occupied.",
        "You slept, but it didn't feel like rest.",
        "sleep_failed: observer count invalid"
    };

    private static final String[] FAKE_ADVANCEMENTS = {
        "?????????",
        "It sees you",
        "Don't turn around",
        "You were never alone",
        "Error: advancement null",
        "Look behind you"
    };

    private static final String[] CHAT_GLITCHES = {
        "§k|||||§r ...",
        "§7[Server] Entity count: %INCORRECT%",
        "§8[Internal] observer_thread: active",
        "§7[Server] Unexpected player count in region",
        "§8[Watchdog] Anomalous tick detected"
    };

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires this event in both START and END phases each tick; keeping only END counts
        // each tick once.
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;

        int interval = Config.DRIFT_TICK_INTERVAL.get();
        // With an interval of 20, checks run on ticks 20, 40, 60 and so on.
        if (tickCounter % interval != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            PresenceData data = PresenceManager.getData(player);
            if (data == null) continue;
            tryDrift(player, data);
        }
    }

    private static void tryDrift(ServerPlayer player, PresenceData data) {
        float presence = data.getPresenceLevel();
        float minPresence = Config.DRIFT_MIN_PRESENCE.get().floatValue();
        if (presence < minPresence) return;

        // Probability grows by 0.3% for each point of presence above the minimum
        float chance = (presence - minPresence) * 0.003f;
        // Example: presence 50 with a minimum of 20 gives a chance of 0.09, so about 9% of checks
        // pass; at about 333.4 or more above the minimum the chance reaches 1 and every check
        // passes.
        if (RNG.nextFloat() > chance) return;

        // Build list of enabled effects
        List<Integer> enabled = new ArrayList<>();
        if (Config.DRIFT_FAKE_SLEEP_ENABLED.get())     enabled.add(DRIFT_FAKE_SLEEP);
        if (Config.DRIFT_FAKE_ADVANCEMENT_ENABLED.get()) enabled.add(DRIFT_FAKE_ADVANCEMENT);
        if (Config.DRIFT_CHAT_GLITCH_ENABLED.get())    enabled.add(DRIFT_CHAT_GLITCH);
        if (Config.DRIFT_UI_GLITCH_ENABLED.get())      enabled.add(DRIFT_UI_GLITCH);
        if (Config.DRIFT_TIME_FEEL_ENABLED.get())      enabled.add(DRIFT_TIME_FEEL);

        if (enabled.isEmpty()) return;

        // Each enabled type is equally likely, and types switched off in config are never chosen.
        int type = enabled.get(RNG.nextInt(enabled.size()));
        String payload = "";
        // Only the three text-based types get a message; for UI glitch and time feel no case
        // matches and payload keeps its initial value.
        switch (type) {
            case DRIFT_FAKE_SLEEP: {
                payload = SLEEP_MESSAGES[RNG.nextInt(SLEEP_MESSAGES.length)];
                break;
            }
            case DRIFT_FAKE_ADVANCEMENT: {
                payload = FAKE_ADVANCEMENTS[RNG.nextInt(FAKE_ADVANCEMENTS.length)];
                break;
            }
            case DRIFT_CHAT_GLITCH: {
                payload = CHAT_GLITCHES[RNG.nextInt(CHAT_GLITCHES.length)];
                break;
            }
        }

        // Sent to this one player only.
        NetworkHandler.sendToPlayer(new RealityDriftPacket(type, payload), player);
    }
}
