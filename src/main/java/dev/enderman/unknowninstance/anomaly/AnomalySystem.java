/*
 * Drives timed scare effects for each online player from the server tick. On every tick,
 * onServerTick first runs any torch restores that are due. On every configured interval it passes
 * each player with presence data to tryAnomaly. tryAnomaly gates on presence level, cooldown and a
 * random roll, then draws a type from pickAnomaly and runs the matching try method. Only a
 * successful try resets the player's cooldown fields. The tick counter, random source and pending
 * torch restores are static and shared by all players.
 */
package dev.enderman.unknowninstance.anomaly;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.network.AudioPacket;
import dev.enderman.unknowninstance.network.FogPacket;
import dev.enderman.unknowninstance.network.NetworkHandler;
import dev.enderman.unknowninstance.presence.PresenceData;
import dev.enderman.unknowninstance.presence.PresenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Server-side anomaly system. Picks anomalies based on presence level.
 * Higher presence = more frequent, more severe anomalies.
 */
@Mod.EventBusSubscriber(modid = "unknowninstance")
public class AnomalySystem {

    /**
     * One shared random source for every roll, offset and pick in the class.
     */
    private static final Random RNG = new Random();
    /**
     * Counts END-phase server ticks since the class loaded, not per player or per world; only used
     * to space anomaly checks.
     */
    private static int tickCounter = 0;
    /**
     * Torch restores waiting for their server tick. The server's own task queue would run one as
     * soon as it had spare time in a tick, whatever tick the task names.
     */
    private static final List<PendingRestore> pendingRestores = new ArrayList<>();

    /**
     * Holds the server tick at or after which restore may run, plus the action that puts the block
     * back.
     */
    private record PendingRestore(int tick, Runnable restore) {}

    // ── Anomaly type IDs ──────────────────────────────────────────────────
    public static final int ANOM_DOOR         = 0;  // door opens/closes
    public static final int ANOM_FOOTSTEP     = 1;  // footsteps behind player
    public static final int ANOM_BLOCK_PLACE  = 2;  // block placed behind player
    public static final int ANOM_TORCH_FLICKER= 3;  // torch removed then restored
    public static final int ANOM_ANIMAL_STARE = 4;  // animal reacts
    public static final int ANOM_FOG          = 5;  // fog spawns
    public static final int ANOM_SOUND_INTERRUPT = 6; // sound played nearby

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires twice per tick; handling only END keeps tickCounter at one step per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Torch restores whose tick has come
        for (PendingRestore pending : new ArrayList<>(pendingRestores)) {
            if (server != null && pending.tick() <= server.m_129921_()) {
                // Removed before running so that a restore runs at most once.
                pendingRestores.remove(pending);
                pending.restore().run();
            }
        }

        int interval = Config.ANOMALY_TICK_INTERVAL.get();
        // Example: with an interval of 100, players are checked on counter values 100, 200, 300
        // and so on. The value must be nonzero, since the remainder by zero throws.
        if (tickCounter % interval != 0) return;

        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            PresenceData data = PresenceManager.getData(player);
            // Players without presence data are skipped rather than given defaults.
            if (data == null) continue;
            tryAnomaly(player, data);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // A torch still out when the world closes is put back before the world is saved.
        pendingRestores.forEach(pending -> pending.restore().run());
        pendingRestores.clear();
    }

    private static void tryAnomaly(ServerPlayer player, PresenceData data) {
        float presence = data.getPresenceLevel();
        // Both gates return before any random roll, so low presence or an unexpired cooldown costs
        // nothing.
        if (presence < Config.ANOMALY_MIN_PRESENCE.get().floatValue()) return;
        if (data.getTicksSinceAnomaly() < Config.ANOMALY_MIN_COOLDOWN.get()) return;

        // Chance scales with presence level
        float chance = getAnomalyChance(presence);
        // nextFloat is in [0, 1), so the attempt proceeds with probability about chance. For
        // example, presence 45 gives 0.12, and roughly one check in eight goes on.
        if (RNG.nextFloat() > chance) return;

        // Pick anomaly type based on presence
        int anomaly = pickAnomaly(presence);

        // The enable flags are checked again because pickAnomaly can fall back to ANOM_FOOTSTEP
        // even when footsteps are disabled. In that case nothing triggers.
        boolean triggered = switch (anomaly) {
            case ANOM_DOOR           -> Config.ANOMALY_DOORS_ENABLED.get()        && tryDoorAnomaly(player);
            case ANOM_FOOTSTEP       -> Config.ANOMALY_FOOTSTEPS_ENABLED.get()    && tryFootstepAnomaly(player);
            case ANOM_BLOCK_PLACE    -> Config.ANOMALY_BLOCK_PLACE_ENABLED.get()  && tryBlockPlaceAnomaly(player, data);
            case ANOM_TORCH_FLICKER  -> Config.ANOMALY_TORCH_FLICKER_ENABLED.get()&& tryTorchFlickerAnomaly(player);
            case ANOM_ANIMAL_STARE   -> Config.ANOMALY_ANIMAL_STARE_ENABLED.get() && tryAnimalStareAnomaly(player);
            case ANOM_FOG            -> Config.ANOMALY_FOG_ENABLED.get()           && tryFogAnomaly(player);
            case ANOM_SOUND_INTERRUPT-> Config.ANOMALY_SOUND_INTERRUPT_ENABLED.get()&& trySoundInterrupt(player);
            default -> false;
        };

        // A failed try, such as no door found, leaves the cooldown running, so the player can be
        // tried again on the next interval.
        if (triggered) {
            data.setTicksSinceAnomaly(0);
            data.setLastAnomalyWorldTime(player.m_9236_().m_46467_());
        }
    }

    private static float getAnomalyChance(float presence) {
        // Thresholds are checked in ascending order, so each band covers [previous, next). For
        // example, 69.9 gives 0.22 and 70 gives 0.35.
        if (presence < 30f) return 0.05f;
        if (presence < 50f) return 0.12f;
        if (presence < 70f) return 0.22f;
        if (presence < 90f) return 0.35f;
        return 0.50f;
    }

    /**
     * The pool widens with presence. Below 40 it holds only audio types. From 40 to below 60 it
     * adds doors, torches and animals. From 60 it adds block placement and fog. Each entry is
     * equally likely.
     */
    private static int pickAnomaly(float presence) {
        List<Integer> pool = new ArrayList<>();
        // Audio anomalies available at lower presence
        if (presence < 40f) {
            if (Config.ANOMALY_FOOTSTEPS_ENABLED.get()) pool.add(ANOM_FOOTSTEP);
            if (Config.ANOMALY_SOUND_INTERRUPT_ENABLED.get()) pool.add(ANOM_SOUND_INTERRUPT);
            // With both audio types disabled the pool would be empty, and nextInt(0) throws, so a
            // single entry is added.
            if (pool.isEmpty()) pool.add(ANOM_FOOTSTEP);
            return pool.get(RNG.nextInt(pool.size()));
        }
        // More anomalies at medium presence
        if (presence < 60f) {
            if (Config.ANOMALY_DOORS_ENABLED.get())         pool.add(ANOM_DOOR);
            if (Config.ANOMALY_FOOTSTEPS_ENABLED.get())     pool.add(ANOM_FOOTSTEP);
            if (Config.ANOMALY_TORCH_FLICKER_ENABLED.get()) pool.add(ANOM_TORCH_FLICKER);
            if (Config.ANOMALY_ANIMAL_STARE_ENABLED.get())  pool.add(ANOM_ANIMAL_STARE);
            if (Config.ANOMALY_SOUND_INTERRUPT_ENABLED.get()) pool.add(ANOM_SOUND_INTERRUPT);
        } else {
            // All anomalies at high presence
            if (Config.ANOMALY_DOORS_ENABLED.get())         pool.add(ANOM_DOOR);
            if (Config.ANOMALY_FOOTSTEPS_ENABLED.get())     pool.add(ANOM_FOOTSTEP);
            if (Config.ANOMALY_BLOCK_PLACE_ENABLED.get())   pool.add(ANOM_BLOCK_PLACE);
            if (Config.ANOMALY_TORCH_FLICKER_ENABLED.get()) pool.add(ANOM_TORCH_FLICKER);
            if (Config.ANOMALY_ANIMAL_STARE_ENABLED.get())  pool.add(ANOM_ANIMAL_STARE);
            if (Config.ANOMALY_FOG_ENABLED.get())           pool.add(ANOM_FOG);
            if (Config.ANOMALY_SOUND_INTERRUPT_ENABLED.get()) pool.add(ANOM_SOUND_INTERRUPT);
        }
        if (pool.isEmpty()) return ANOM_FOOTSTEP;
        return pool.get(RNG.nextInt(pool.size()));
    }

    // ── Individual anomaly implementations ────────────────────────────────

    private static boolean tryDoorAnomaly(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos base = player.m_20183_();
        // Search for a nearby door
        for (int i = 0; i < 30; i++) {
            // Offsets are -16..16 on x and z and -4..4 on y. The 30 random probes may miss a door
            // that is in range.
            BlockPos doorPos = base.m_7918_(
                    RNG.nextInt(33) - 16,
                    RNG.nextInt(9) - 4,
                    RNG.nextInt(33) - 16
            );
            BlockState state = level.m_8055_(doorPos);
            if (state.m_60734_() instanceof DoorBlock) {
                boolean open = state.m_61143_(DoorBlock.f_52727_);
                // Both halves are set to the same new value derived from the probed half, so they
                // stay in step even if they disagreed before.
                level.m_7731_(doorPos, state.m_61124_(DoorBlock.f_52727_, !open), 10);
                // Also toggle adjacent half
                BlockPos otherHalf = state.m_61143_(DoorBlock.f_52730_)
                        == DoubleBlockHalf.LOWER ? doorPos.m_7494_() : doorPos.m_7495_();
                BlockState otherState = level.m_8055_(otherHalf);
                if (otherState.m_60734_() instanceof DoorBlock) {
                    level.m_7731_(otherHalf, otherState.m_61124_(DoorBlock.f_52727_, !open), 10);
                }
                // Sound at the door
                float vol = 0.4f * Config.AUDIO_MASTER_VOLUME.get().floatValue();
                NetworkHandler.sendToPlayer(
                        new AudioPacket(3, doorPos.m_123341_(), doorPos.m_123342_(), doorPos.m_123343_(), vol, 0.8f),
                        player
                );
                return true;
            }
        }
        return false;
    }

    private static boolean tryFootstepAnomaly(ServerPlayer player) {
        // Play a footstep behind the player
        Vec3 look = player.m_20154_();
        // The look vector is scaled by 8..19 and subtracted, then x and z are jittered by up to
        // ±5. Because the look vector has a vertical part, looking down moves the point upward.
        Vec3 behind = player.m_20182_()
                .m_82546_(look.m_82490_(8 + RNG.nextInt(12)))
                .m_82520_((RNG.nextDouble() - 0.5) * 10, 0, (RNG.nextDouble() - 0.5) * 10);

        // Volume ranges 0.15–0.25 times master, and pitch ranges 0.7–1.0.
        float vol = (0.15f + RNG.nextFloat() * 0.10f) * Config.AUDIO_MASTER_VOLUME.get().floatValue();
        NetworkHandler.sendToPlayer(
                new AudioPacket(1, behind.f_82479_, behind.f_82480_, behind.f_82481_, vol, 0.7f + RNG.nextFloat() * 0.3f),
                player
        );
        return true;
    }

    private static boolean tryBlockPlaceAnomaly(ServerPlayer player, PresenceData data) {
        // Always holds when chosen by pickAnomaly, which offers this type only from 60 upward.
        if (data.getPresenceLevel() < 50f) return false;
        ServerLevel level = player.m_284548_();
        // Place a block behind the player, at the player's height
        Vec3 look = player.m_20154_();
        // The point is 4..7 blocks behind along the look vector, and the height is then reset to
        // the player's own y.
        Vec3 behind = player.m_20182_().m_82546_(look.m_82490_(4 + RNG.nextInt(4)));
        BlockPos beside = BlockPos.m_274561_(
                behind.f_82479_, player.m_20186_(), behind.f_82481_
        );
        // Place a cobblestone block on the first air spot above solid ground
        for (int dy = 2; dy >= -2; dy--) {
            BlockPos p = beside.m_6630_(dy);
            // The spot must be air and the block beneath must pass the level check, so no existing
            // block is overwritten.
            if (level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7495_()).m_280296_()) {
                level.m_7731_(p, Blocks.f_50652_.m_49966_(), 3);
                return true;
            }
        }
        return false;
    }

    private static boolean tryTorchFlickerAnomaly(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos base = player.m_20183_();
        for (int i = 0; i < 40; i++) {
            // Probes a 17-wide, 9-tall box around the player, 40 times at random; the same
            // position can be probed twice.
            BlockPos p = base.m_7918_(RNG.nextInt(17) - 8, RNG.nextInt(9) - 4, RNG.nextInt(17) - 8);
            BlockState state = level.m_8055_(p);
            // Either of two torch blocks qualifies; other light sources are ignored.
            if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)) {
                // Remove torch briefly then restore it once its tick comes (see onServerTick)
                BlockPos torchPos = p.m_7949_();
                level.m_7731_(torchPos, Blocks.f_50016_.m_49966_(), 3);
                // The torch is restored 5 to 15 ticks later, and only if the spot is still air. A
                // block placed there in the meantime is not overwritten. The removed state brings
                // back wall torches with their original facing.
                pendingRestores.add(new PendingRestore(
                        level.m_7654_().m_129921_() + 5 + RNG.nextInt(11),
                        () -> {
                            // state was captured before removal, so the exact original block state
                            // comes back.
                            if (level.m_8055_(torchPos).m_60795_()) {
                                level.m_7731_(torchPos, state, 3);
                            }
                        }
                ));
                return true;
            }
        }
        return false;
    }

    private static boolean tryAnimalStareAnomaly(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // The search box is the player's box grown by 20 in every direction.
        AABB area = player.m_20191_().m_82400_(20);
        List<Animal> animals = level.m_45976_(Animal.class, area);
        if (animals.isEmpty()) return false;
        // Cause 1-3 animals to stop moving and face the player
        int count = Math.min(animals.size(), 1 + RNG.nextInt(3));
        for (int i = 0; i < count; i++) {
            // Picks with replacement, so the same animal may be acted on more than once.
            Animal animal = animals.get(RNG.nextInt(animals.size()));
            animal.m_21563_().m_24960_(player, 360f, 360f);
            animal.m_21573_().m_26573_();
        }
        return true;
    }

    private static boolean tryFogAnomaly(ServerPlayer player) {
        // Density ranges 0.02–0.06, and duration ranges 200–599.
        float density = 0.02f + RNG.nextFloat() * 0.04f;
        int duration = 200 + RNG.nextInt(400);
        NetworkHandler.sendToPlayer(new FogPacket(density, duration), player);
        return true;
    }

    private static boolean trySoundInterrupt(ServerPlayer player) {
        // Send a sound nearby
        Vec3 pos = player.m_20182_().m_82520_(
                (RNG.nextDouble() - 0.5) * 6, RNG.nextDouble() * 2, (RNG.nextDouble() - 0.5) * 6
        );
        // A coin flip chooses between two sound ids.
        int sound = RNG.nextBoolean() ? 5 : 4;
        // Quieter than footsteps: 0.08–0.15 times master, with pitch 0.6–1.0.
        float vol = (0.08f + RNG.nextFloat() * 0.07f) * Config.AUDIO_MASTER_VOLUME.get().floatValue();
        NetworkHandler.sendToPlayer(
                new AudioPacket(sound, pos.f_82479_, pos.f_82480_, pos.f_82481_, vol, 0.6f + RNG.nextFloat() * 0.4f),
                player
        );
        return true;
    }
}
