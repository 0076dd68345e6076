/*
 * Spawns doppelgangers on a schedule of server ticks. At the end phase of every
 * Config.DOPPELGANGER_TICK_INTERVAL-th tick, it visits each online player that has presence data
 * and rolls a chance that grows linearly with how far their presence level exceeds the configured
 * minimum. A spawn is skipped if a doppelganger already targeting that player is within 100 blocks
 * of them. It is also skipped if the chosen ground lies more than 15 blocks above or below the
 * player, or if the ground position fails m_46749_. The counter and random source are static and
 * shared by all players.
 */
package dev.enderman.unknowninstance.entity;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.ModEntities;
import dev.enderman.unknowninstance.presence.PresenceData;
import dev.enderman.unknowninstance.presence.PresenceManager;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "unknowninstance")
public class DoppelgangerSystem {

    private static final Random RNG = new Random();
    /**
     * Counts end-phase server ticks since the class loaded; one counter serves every player.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires this event in both START and END phases, and keeping only END advances the
        // counter once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        // With an interval of 100, only ticks 100, 200, 300 and so on go on to the spawn checks.
        if (tickCounter % Config.DOPPELGANGER_TICK_INTERVAL.get() != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            PresenceData data = PresenceManager.getData(player);
            if (data == null) continue;

            trySpawn(player, data);
        }
    }

    private static void trySpawn(ServerPlayer player, PresenceData data) {
        float minPresence = Config.DOPPELGANGER_MIN_PRESENCE.get().floatValue();
        if (data.getPresenceLevel() < minPresence) return;

        // With a minimum of 0.5, a level of 0.8 and a factor of 0.5, the chance is 0.3 * 0.5 =
        // 0.15. Any result of 1 or more always passes, since nextFloat stays below 1.
        float chance = (data.getPresenceLevel() - minPresence)
                * Config.DOPPELGANGER_SPAWN_CHANCE.get().floatValue();

        if (RNG.nextFloat() > chance) return;

        ServerLevel level = player.m_284548_();

        // The player's box is grown by 100 blocks on every side. Only doppelgangers whose target
        // equals this player's UUID count, which keeps each player to one nearby.
        AABB search = player.m_20191_().m_82400_(100.0);
        List<DoppelgangerEntity> existing = level.m_6443_(
                DoppelgangerEntity.class, search,
                e -> player.m_20148_().equals(e.getTargetPlayer()));
        if (!existing.isEmpty()) return;

        Vec3 look = player.m_20154_();

        // Offset from the look direction: mostly behind, sometimes off to a side, rarely ahead
        float roll = RNG.nextFloat();
        double angle;

        // Each branch takes about a third of the rolls: 35% land behind within pi ± 0.25 radians,
        // 30% at ±0.7pi (126 degrees), and 35% ahead within ±0.15 radians.
        if (roll < 0.35f) {
            angle = Math.PI + (RNG.nextDouble() - 0.5) * 0.5;
        } else if (roll < 0.65f) {
            angle = (RNG.nextBoolean() ? 0.7 : -0.7) * Math.PI;
        } else {
            angle = (RNG.nextDouble() - 0.5) * 0.3;
        }

        // The spawn distance is 45 to just under 75 blocks.
        double dist = 45.0 + RNG.nextDouble() * 30.0;
        // atan2(-x, z) recovers the horizontal look heading, so with angle 0 the point lies dist
        // ahead. For example, looking along +Z gives yaw 0 and a spawn at (px, pz + dist), while
        // angle pi gives pz - dist.
        double yaw = Math.atan2(-look.f_82479_, look.f_82481_) + angle;
        double spawnX = player.m_20185_() - Math.sin(yaw) * dist;
        double spawnZ = player.m_20189_() + Math.cos(yaw) * dist;

        // Y 0 is only a placeholder, because the MOTION_BLOCKING heightmap query returns the
        // surface height for that column.
        BlockPos ground = level.m_5452_(
                Heightmap.Types.MOTION_BLOCKING,
                BlockPos.m_274561_(spawnX, 0, spawnZ));

        // Skips spots whose ground lies more than 15 blocks above or below the player's feet.
        if (Math.abs(ground.m_123342_() - player.m_20186_()) > 15) return;

        if (!level.m_46749_(ground)) return;

        DoppelgangerEntity entity = new DoppelgangerEntity(ModEntities.DOPPELGANGER.get(), level);
        entity.m_6034_(spawnX, ground.m_123342_(), spawnZ);
        // The target is set before m_7967_ adds the entity, so its first tick already has one and
        // later duplicate searches can match it.
        entity.setTargetPlayer(player.m_20148_());
        level.m_7967_(entity);
    }
}
