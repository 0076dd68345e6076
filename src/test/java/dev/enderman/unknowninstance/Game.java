package dev.enderman.unknowninstance;

import dev.enderman.unknowninstance.client.ClientAnomalyHandler;
import dev.enderman.unknowninstance.client.ClientRealityHandler;
import dev.enderman.unknowninstance.presence.PresenceData;
import dev.enderman.unknowninstance.presence.PresenceManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;

/**
 * The mod booted once per test JVM the way the launcher boots it, in a fresh game folder, with its
 * world, its player and the client logged in.
 */
public final class Game {

    public static final Path DIR;
    public static Minecraft mc;
    // Last set, first restored
    private static final Deque<Runnable> RESTORE = new ArrayDeque<>();
    // A new login's warning screen is still to come
    private static boolean loggedIn;

    static {
        try {
            DIR = Files.createTempDirectory("unknowninstance");
            ModLoader.load(DIR);
            restart();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static ServerPlayer player() { return mc.serverPlayer; }
    public static ServerLevel level() { return player().m_284548_(); }
    public static PresenceData data() { return PresenceManager.getData(player()); }

    /** Runs the launcher's input lines and returns what they printed. */
    public static String input(String... lines) {
        return capture(() -> {
            for (String line : lines) Main.input(mc, DIR, line);
        });
    }

    public interface Action { void run() throws Exception; }

    public static String capture(Action action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            action.run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    /** Sets a config value until the next reset. */
    public static <T> void set(ForgeConfigSpec.ConfigValue<T> value, T v) {
        T old = value.get();
        RESTORE.push(() -> value.set(old));
        value.set(v);
    }

    /** Logs out, which saves the world, and starts it again. */
    public static void restart() {
        capture(() -> {
            if (mc != null && mc.running) mc.logOut();
            mc = Main.start(DIR);
        });
        loggedIn = true;
    }

    /**
     * The default scene, past a new login's warning screen: the player alone at 0.5 64 0.5 facing
     * +Z, standing still, at the day's start, no screen, no other entities, presence 0 with the
     * anomaly cooldown running.
     */
    public static void reset() {
        RESTORE.forEach(Runnable::run);
        RESTORE.clear();
        if (!mc.running) restart();
        if (loggedIn) ticks(21);
        loggedIn = false;
        ServerPlayer p = player();
        for (Entity e : level().m_6443_(Entity.class, null, e -> e != p)) e.m_146870_();
        capture(() -> {
            ClientAnomalyHandler.reset();
            ClientRealityHandler.reset();
            mc.runTick();
            mc.m_91152_(null);
        });
        p.m_6034_(0.5, 64, 0.5);
        p.m_146922_(0);
        p.m_146926_(0);
        p.m_20256_(Vec3.f_82478_);
        level().setDayTime(1000);
        PresenceData d = data();
        d.setPresenceLevel(0);
        d.setTicksAlone(0);
        d.setTicksInDarkness(0);
        d.setTicksSinceAnomaly(0);
        d.setObserverActive(false);
    }

    /** Keeps the presence-driven systems quiet; a test switches on the one it looks at. */
    public static void quiet() {
        set(Config.ANOMALY_MIN_COOLDOWN, 6000);
        set(Config.AUDIO_MIN_PRESENCE, 100.0);
        set(Config.OBSERVER_SPAWN_CHANCE, 0.0);
        set(Config.DOPPELGANGER_MIN_PRESENCE, 100.0);
        set(Config.DRIFT_MIN_PRESENCE, 100.0);
    }

    /** Runs game ticks, at most max, until done holds; returns what they printed. */
    public static String ticksUntil(int max, BooleanSupplier done) {
        return capture(() -> {
            for (int i = 0; i < max && !done.getAsBoolean(); i++) mc.runTick();
        });
    }

    public static String ticks(int n) {
        return capture(() -> {
            for (int i = 0; i < n; i++) mc.runTick();
        });
    }
}
