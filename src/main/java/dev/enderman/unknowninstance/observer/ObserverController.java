package dev.enderman.unknowninstance.observer;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.network.AudioPacket;
import dev.enderman.unknowninstance.network.NetworkHandler;
import dev.enderman.unknowninstance.presence.PresenceData;
import dev.enderman.unknowninstance.presence.PresenceManager;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The Unknown Observer is a per-player position that appears behind the
 * player at high presence levels. It vanishes when the player looks at it
 * or gets too far away, and otherwise slowly circles the player.
 */
@Mod.EventBusSubscriber(modid = "unknowninstance")
public class ObserverController {

    private static final double DESPAWN_LOOK_DOT = 0.85; // looking within ~30° triggers despawn
    private static final int    TICK_INTERVAL    = 40;   // check every 2 seconds

    private static final Random RNG = new Random();
    /**
     * Separate from PresenceManager's counter, so the observer and presence schedules run
     * independently.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both START and END phases; keeping only END counts each server
        // tick once.
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        if (tickCounter % TICK_INTERVAL != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            PresenceData data = PresenceManager.getData(player);
            if (data == null) continue;
            updateObserver(player, data);
        }
    }

    /**
     * Runs once per player per check. While active, the observer despawns on a direct look or
     * beyond 60 blocks, else it may cause an event and then drifts. While inactive, it may spawn.
     */
    private static void updateObserver(ServerPlayer player, PresenceData data) {
        if (data.isObserverActive()) {
            // Check if player is looking at observer — if so, despawn
            Vec3 observerPos = new Vec3(
                    data.getObserverX(), data.getObserverY(), data.getObserverZ());
            Vec3 toObserver  = observerPos.m_82546_(player.m_146892_()).m_82541_();
            Vec3 lookDir     = player.m_20154_().m_82541_();
            double dot       = lookDir.m_82526_(toObserver);

            // Both vectors are normalized, so dot is the cosine of the angle. The look is sampled
            // only every 40 ticks, so a brief glance between checks is missed.
            if (dot > DESPAWN_LOOK_DOT) {
                data.setObserverActive(false);
                return; // despawn the observer
            }

            // Distance check: if observer is too far away, despawn
            double dist = player.m_146892_().m_82554_(observerPos);
            if (dist > 60.0) {
                data.setObserverActive(false);
                return;
            }

            // cause occasional side-effects while observer is present
            if (RNG.nextFloat() < 0.15f) {
                causeObserverEvent(player, data);
            }

            // Slowly drift observer position (it circles the player)
            driftObserver(player, data);

        } else {
            // Observer is not active — try to spawn if conditions met
            float minPresence = Config.OBSERVER_MIN_PRESENCE.get().floatValue();
            // spawnChance is a chance per check, every 40 ticks, not per tick.
            float spawnChance = Config.OBSERVER_SPAWN_CHANCE.get().floatValue();

            if (data.getPresenceLevel() >= minPresence && RNG.nextFloat() < spawnChance) {
                spawnObserver(player, data);
            }
        }
    }

    /**
     * Position depends on the current look direction. If the surface there is more than 20 blocks
     * from the player's height, nothing is set and the attempt fails silently.
     */
    private static void spawnObserver(ServerPlayer player, PresenceData data) {
        ServerLevel level = player.m_284548_();

        // Place observer behind player (out of their sight)
        Vec3 look    = player.m_20154_();
        double spawnDistMin = Config.OBSERVER_SPAWN_DIST_MIN.get();
        double spawnDistMax = Config.OBSERVER_SPAWN_DIST_MAX.get();

        // random angle behind player
        double angle = Math.PI + (RNG.nextDouble() - 0.5) * Math.PI; // behind ±90°
        double dist  = spawnDistMin + RNG.nextDouble() * (spawnDistMax - spawnDistMin);

        // atan2(-x, z) turns the look vector (-sin yaw, cos yaw) into its yaw, so x maps back with
        // -sin and z with cos. Looking toward +Z gives yaw 0, and angle π puts the observer at -Z.
        double yaw = Math.atan2(-look.f_82479_, look.f_82481_) + angle;
        double spawnX = player.m_20185_() - Math.sin(yaw) * dist;
        double spawnZ = player.m_20189_() + Math.cos(yaw) * dist;

        // Find safe Y (surface)
        BlockPos groundPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING,
                BlockPos.m_274561_(spawnX, 0, spawnZ));

        // Don't spawn if terrain is drastically different height
        if (Math.abs(groundPos.m_123342_() - player.m_20186_()) > 20) return;

        data.setObserverActive(true);
        // Y is one block above the heightmap result.
        data.setObserverPosition(spawnX, groundPos.m_123342_() + 1.0, spawnZ);
    }

    /**
     * Y is never updated after spawning. Each step is tangent to the player, which lengthens the
     * radius slightly, so the observer tends to spiral outward toward the 60-block despawn.
     */
    private static void driftObserver(ServerPlayer player, PresenceData data) {
        // Slowly circle the player at current distance
        Vec3 observerPos = new Vec3(data.getObserverX(), data.getObserverY(), data.getObserverZ());
        Vec3 toPlayer    = player.m_20182_().m_82546_(observerPos).m_82541_();

        // Perpendicular drift (slow, sinuous)
        double perpX = -toPlayer.f_82481_;
        double perpZ =  toPlayer.f_82479_;
        double driftSpeed = 0.5 + RNG.nextDouble() * 1.5;

        double newX = data.getObserverX() + perpX * driftSpeed;
        double newZ = data.getObserverZ() + perpZ * driftSpeed;

        // clamp distance
        double spawnDistMin = Config.OBSERVER_SPAWN_DIST_MIN.get();
        double newDist = player.m_20182_().m_82554_(new Vec3(newX, data.getObserverY(), newZ));
        // The floor is 70% of the minimum spawn distance: a minimum of 20 gives 14 blocks. The
        // 2-block push is applied once, so the observer can still end up under the floor.
        if (newDist < spawnDistMin * 0.7) {
            // Too close — push outward
            newX += -toPlayer.f_82479_ * 2.0;
            newZ += -toPlayer.f_82481_ * 2.0;
        }

        data.setObserverPosition(newX, data.getObserverY(), newZ);
    }

    /**
     * Three equally likely outcomes. Two send quiet positional sounds scaled by master volume, and
     * the third adds 0.5 presence, clamped at 100.
     */
    private static void causeObserverEvent(ServerPlayer player, PresenceData data) {
        float masterVol = Config.AUDIO_MASTER_VOLUME.get().floatValue();
        int eventType = RNG.nextInt(3);

        switch (eventType) {
            case 0 -> {
                // Faint sound from the observer's position
                NetworkHandler.sendToPlayer(new AudioPacket(
                        7,
                        data.getObserverX(), data.getObserverY(), data.getObserverZ(),
                        (0.05f + RNG.nextFloat() * 0.05f) * masterVol,
                        0.5f + RNG.nextFloat() * 0.3f), player);
            }
            case 1 -> {
                // Another low-pitched sound from the observer's position
                NetworkHandler.sendToPlayer(new AudioPacket(
                        0,
                        data.getObserverX(), data.getObserverY(), data.getObserverZ(),
                        (0.06f + RNG.nextFloat() * 0.04f) * masterVol,
                        0.4f + RNG.nextFloat() * 0.2f), player);
            }
            case 2 -> {
                // Add a little presence
                data.addPresence(0.5f);
            }
        }
    }
}
