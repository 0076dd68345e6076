/*
 * Declares the mod's tunable settings as ForgeConfigSpec value holders and builds them into one
 * spec, SPEC, in a static initializer. The builder is walked in one fixed order, with push and pop
 * grouping the keys into sections for presence, anomaly, audio, observer, doppelganger, reality
 * drift and the warning screen. Other code reads a setting through its holder's get method, and
 * register hands SPEC to Forge so the values are loaded from a TOML file. Every holder is assigned
 * in the same static block, so touching any field or calling register first runs the whole block.
 */
package dev.enderman.unknowninstance;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Every field is static final and assigned once in the static block below; each holds a handle on
 * a setting rather than its value, so a read goes through the handle when it is used.
 */
public class Config {

    /**
     * Assigned last, once every define call has run, so it covers all the settings declared below.
     */
    public static final ForgeConfigSpec SPEC;

    // === Presence ===
    public static final ForgeConfigSpec.IntValue PRESENCE_TICK_INTERVAL;
    public static final ForgeConfigSpec.DoubleValue ISOLATION_RADIUS;
    public static final ForgeConfigSpec.IntValue DARK_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue ISOLATION_GAIN;
    public static final ForgeConfigSpec.DoubleValue PROLONGED_ISOLATION_GAIN;
    public static final ForgeConfigSpec.DoubleValue DARKNESS_GAIN;
    public static final ForgeConfigSpec.DoubleValue PROLONGED_DARKNESS_GAIN;
    public static final ForgeConfigSpec.DoubleValue UNDERGROUND_GAIN;
    public static final ForgeConfigSpec.DoubleValue NIGHT_GAIN;
    public static final ForgeConfigSpec.DoubleValue MOVEMENT_DECAY;
    public static final ForgeConfigSpec.DoubleValue DAYLIGHT_DECAY;
    public static final ForgeConfigSpec.DoubleValue NEARBY_PLAYER_DECAY;

    // === Anomaly ===
    public static final ForgeConfigSpec.IntValue ANOMALY_TICK_INTERVAL;
    public static final ForgeConfigSpec.IntValue ANOMALY_MIN_COOLDOWN;
    public static final ForgeConfigSpec.DoubleValue ANOMALY_MIN_PRESENCE;
    public static final ForgeConfigSpec.BooleanValue ANOMALY_DOORS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ANOMALY_FOOTSTEPS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ANOMALY_BLOCK_PLACE_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ANOMALY_TORCH_FLICKER_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ANOMALY_ANIMAL_STARE_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ANOMALY_FOG_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ANOMALY_SOUND_INTERRUPT_ENABLED;

    // === Audio ===
    public static final ForgeConfigSpec.IntValue AUDIO_TICK_INTERVAL;
    public static final ForgeConfigSpec.DoubleValue AUDIO_MIN_PRESENCE;
    public static final ForgeConfigSpec.DoubleValue AUDIO_MASTER_VOLUME;

    // === Observer ===
    public static final ForgeConfigSpec.DoubleValue OBSERVER_MIN_PRESENCE;
    public static final ForgeConfigSpec.DoubleValue OBSERVER_SPAWN_CHANCE;
    public static final ForgeConfigSpec.DoubleValue OBSERVER_SPAWN_DIST_MIN;
    public static final ForgeConfigSpec.DoubleValue OBSERVER_SPAWN_DIST_MAX;

    // === Doppelgänger ===
    public static final ForgeConfigSpec.DoubleValue DOPPELGANGER_MIN_PRESENCE;
    public static final ForgeConfigSpec.DoubleValue DOPPELGANGER_SPAWN_CHANCE;
    public static final ForgeConfigSpec.IntValue DOPPELGANGER_TICK_INTERVAL;

    // === Reality Drift ===
    public static final ForgeConfigSpec.DoubleValue DRIFT_MIN_PRESENCE;
    public static final ForgeConfigSpec.IntValue DRIFT_TICK_INTERVAL;
    public static final ForgeConfigSpec.BooleanValue DRIFT_FAKE_SLEEP_ENABLED;
    public static final ForgeConfigSpec.BooleanValue DRIFT_FAKE_ADVANCEMENT_ENABLED;
    public static final ForgeConfigSpec.BooleanValue DRIFT_CHAT_GLITCH_ENABLED;
    public static final ForgeConfigSpec.BooleanValue DRIFT_UI_GLITCH_ENABLED;
    public static final ForgeConfigSpec.BooleanValue DRIFT_TIME_FEEL_ENABLED;

    // === UI ===
    public static final ForgeConfigSpec.BooleanValue WARNING_SCREEN_ENABLED;

    static {
        // Each push opens a named section and the matching pop closes it. Keys are addressed by
        // their full path, so tickInterval can appear in five sections (presence.tickInterval,
        // anomaly.tickInterval and so on) without clashing. A missing pop would nest every later
        // section inside the open one.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // === PRESENCE ===
        builder.comment("Presence system — how the feeling of being watched builds up")
                .push("presence");

        // Counted in server ticks at 20 per second, so the default of 20 is one update per second
        // and the cap of 600 is one every 30 seconds.
        PRESENCE_TICK_INTERVAL = builder
                .comment("Server ticks between presence updates (20 = 1 sec)")
                .defineInRange("tickInterval", 20, 1, 600);

        ISOLATION_RADIUS = builder
                .comment("Radius (blocks) to check for nearby players")
                .defineInRange("isolationRadius", 64.0, 8.0, 256.0);

        // Bounded 0 to 15, the span of Minecraft light levels; going by its description, the
        // default 5 makes levels 0 to 4 count as dark.
        DARK_THRESHOLD = builder
                .comment("Light level below which counts as 'darkness'")
                .defineInRange("darkThreshold", 5, 0, 15);

        // All gain and decay values share the range 0.0 to 5.0, so setting one to 0.0 turns that
        // factor off and keeps its key in the file.
        ISOLATION_GAIN = builder
                .comment("Presence gain per tick when alone")
                .defineInRange("isolationGain", 0.05, 0.0, 5.0);

        // The 600-tick mark in the description is 30 seconds alone at 20 ticks per second, and it
        // is not a setting in this spec.
        PROLONGED_ISOLATION_GAIN = builder
                .comment("Extra gain after >600 ticks alone")
                .defineInRange("prolongedIsolationGain", 0.08, 0.0, 5.0);

        DARKNESS_GAIN = builder
                .comment("Presence gain per tick in darkness")
                .defineInRange("darknessGain", 0.06, 0.0, 5.0);

        PROLONGED_DARKNESS_GAIN = builder
                .comment("Extra gain after >200 ticks in dark")
                .defineInRange("prolongedDarknessGain", 0.04, 0.0, 5.0);

        UNDERGROUND_GAIN = builder
                .comment("Bonus gain when Y < 50")
                .defineInRange("undergroundGain", 0.03, 0.0, 5.0);

        // The window 13000 to 23000 in the description is given in day-time ticks of a 24000-tick
        // day, which is roughly the dark part of it.
        NIGHT_GAIN = builder
                .comment("Bonus gain during night (13000–23000)")
                .defineInRange("nightGain", 0.03, 0.0, 5.0);

        MOVEMENT_DECAY = builder
                .comment("Presence decay when moving fast")
                .defineInRange("movementDecay", 0.02, 0.0, 5.0);

        DAYLIGHT_DECAY = builder
                .comment("Decay in bright daylight on surface")
                .defineInRange("daylightDecay", 0.08, 0.0, 5.0);

        NEARBY_PLAYER_DECAY = builder
                .comment("Decay per nearby player")
                .defineInRange("nearbyPlayerDecay", 0.15, 0.0, 5.0);

        builder.pop();

        // === ANOMALY ===
        builder.comment("Environmental anomalies — doors, footsteps, fog, etc.")
                .push("anomaly");

        // The floor of 20 ticks allows at most one anomaly check per second; the default of 100 is
        // one every 5 seconds.
        ANOMALY_TICK_INTERVAL = builder
                .comment("Server ticks between anomaly checks")
                .defineInRange("tickInterval", 100, 20, 1200);

        // The default of 300 ticks is 15 seconds, and the cap of 6000 ticks is 5 minutes.
        ANOMALY_MIN_COOLDOWN = builder
                .comment("Minimum ticks between successive anomalies per player")
                .defineInRange("minCooldown", 300, 0, 6000);

        // Every minPresence setting sits on a 0 to 100 scale, the same bounds the presence set
        // command accepts. Their defaults stagger the systems: audio 15, anomaly 20, doppelganger
        // 45, observer 60 and reality drift 75.
        ANOMALY_MIN_PRESENCE = builder
                .comment("Minimum presence level for anomalies to trigger")
                .defineInRange("minPresence", 20.0, 0.0, 100.0);

        // Each anomaly toggle defaults to true, so a fresh file has every anomaly kind enabled.
        ANOMALY_DOORS_ENABLED = builder
                .comment("Toggle door anomaly")
                .define("doorsEnabled", true);

        ANOMALY_FOOTSTEPS_ENABLED = builder
                .comment("Toggle phantom footstep sounds")
                .define("footstepsEnabled", true);

        ANOMALY_BLOCK_PLACE_ENABLED = builder
                .comment("Toggle phantom block placement")
                .define("blockPlaceEnabled", true);

        ANOMALY_TORCH_FLICKER_ENABLED = builder
                .comment("Toggle torch flicker")
                .define("torchFlickerEnabled", true);

        ANOMALY_ANIMAL_STARE_ENABLED = builder
                .comment("Toggle animal stare anomaly")
                .define("animalStareEnabled", true);

        ANOMALY_FOG_ENABLED = builder
                .comment("Toggle fog anomaly")
                .define("fogEnabled", true);

        ANOMALY_SOUND_INTERRUPT_ENABLED = builder
                .comment("Toggle random sound interrupts")
                .define("soundInterruptEnabled", true);

        builder.pop();

        // === AUDIO ===
        builder.comment("Ambient audio system")
                .push("audio");

        // The floor of 10 ticks allows at most two ambient audio checks per second; the default of
        // 60 is one every 3 seconds.
        AUDIO_TICK_INTERVAL = builder
                .comment("Server ticks between ambient audio checks")
                .defineInRange("tickInterval", 60, 10, 600);

        AUDIO_MIN_PRESENCE = builder
                .comment("Minimum presence for ambient sounds")
                .defineInRange("minPresence", 15.0, 0.0, 100.0);

        // Allowed up to 3.0, so mod sounds can be raised to triple as well as lowered.
        AUDIO_MASTER_VOLUME = builder
                .comment("Master volume multiplier for all mod sounds (0.0 = muted)")
                .defineInRange("masterVolume", 1.0, 0.0, 3.0);

        builder.pop();

        // === OBSERVER ===
        builder.comment("Virtual Observer — invisible entity that watches you")
                .push("observer");

        OBSERVER_MIN_PRESENCE = builder
                .comment("Minimum presence for the Observer to spawn")
                .defineInRange("minPresence", 60.0, 0.0, 100.0);

        // A probability from 0.0 to 1.0 for each check; the default 0.08 works out to about one
        // success in 12.5 checks.
        OBSERVER_SPAWN_CHANCE = builder
                .comment("Chance per check to spawn the Observer")
                .defineInRange("spawnChance", 0.08, 0.0, 1.0);

        // The minimum and maximum distances have separate, overlapping ranges of 8 to 128 and 16
        // to 256; with the defaults the band is 24 to 48 blocks.
        OBSERVER_SPAWN_DIST_MIN = builder
                .comment("Minimum spawn distance from player")
                .defineInRange("spawnDistMin", 24.0, 8.0, 128.0);

        OBSERVER_SPAWN_DIST_MAX = builder
                .comment("Maximum spawn distance from player")
                .defineInRange("spawnDistMax", 48.0, 16.0, 256.0);

        builder.pop();

        // === DOPPELGÄNGER ===
        builder.comment("Doppelgänger — player-shaped figure that appears in the distance")
                .push("doppelganger");

        DOPPELGANGER_MIN_PRESENCE = builder
                .comment("Minimum presence for Doppelgänger to spawn")
                .defineInRange("minPresence", 45.0, 0.0, 100.0);

        DOPPELGANGER_SPAWN_CHANCE = builder
                .comment("Spawn chance multiplier per check")
                .defineInRange("spawnChance", 0.002, 0.0, 1.0);

        // The default of 300 ticks is one check every 15 seconds; the range of 20 to 3000 ticks
        // spans 1 second to 2.5 minutes.
        DOPPELGANGER_TICK_INTERVAL = builder
                .comment("Server ticks between spawn checks")
                .defineInRange("tickInterval", 300, 20, 3000);

        builder.pop();

        // === REALITY DRIFT ===
        builder.comment("Reality drift — fake messages, UI glitches, etc.")
                .push("realityDrift");

        DRIFT_MIN_PRESENCE = builder
                .comment("Minimum presence for reality drift events")
                .defineInRange("minPresence", 75.0, 0.0, 100.0);

        // The default of 200 ticks is one check every 10 seconds, within the same 20 to 3000 tick
        // bounds as the doppelganger checks.
        DRIFT_TICK_INTERVAL = builder
                .comment("Server ticks between drift checks")
                .defineInRange("tickInterval", 200, 20, 3000);

        // Each of the five drift toggles switches off one kind of event on its own, and all of
        // them default to true.
        DRIFT_FAKE_SLEEP_ENABLED = builder
                .comment("Toggle fake sleep messages")
                .define("fakeSleepEnabled", true);

        DRIFT_FAKE_ADVANCEMENT_ENABLED = builder
                .comment("Toggle fake advancement toasts")
                .define("fakeAdvancementEnabled", true);

        DRIFT_CHAT_GLITCH_ENABLED = builder
                .comment("Toggle fake system chat messages")
                .define("chatGlitchEnabled", true);

        DRIFT_UI_GLITCH_ENABLED = builder
                .comment("Toggle UI gamma flicker")
                .define("uiGlitchEnabled", true);

        DRIFT_TIME_FEEL_ENABLED = builder
                .comment("Toggle time distortion effect")
                .define("timeFeelEnabled", true);

        builder.pop();

        // === WARNING SCREEN ===
        builder.comment("Warning screen shown when entering a world")
                .push("warningScreen");

        WARNING_SCREEN_ENABLED = builder
                .comment("Show the ominous warning screen on world entry")
                .define("enabled", true);

        builder.pop();

        SPEC = builder.build();
    }

    /**
     * Calling this reads SPEC, so it first runs the static block if the class has not been loaded
     * yet.
     */
    public static void register() {
        // COMMON, as a dedicated server loads no CLIENT config and the server-side systems read
        // these values there. The file keeps its name, so settings already made carry over.
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                SPEC,
                "unknowninstance-client.toml"
        );
    }
}
