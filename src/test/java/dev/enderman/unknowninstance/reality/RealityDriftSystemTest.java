/*
 * Exercises reality drift by switching on one kind at a time, holding presence high and reading
 * what the client shows: an action-bar line, an advancement toast, a chat line, the time drift
 * flag or a gamma flicker. The drift helper sets presence again before each 20-tick check. It
 * returns null once its number of checks passes with nothing shown.
 */
package dev.enderman.unknowninstance.reality;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.Game;
import dev.enderman.unknowninstance.client.ClientRealityHandler;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RealityDriftSystemTest {

    /**
     * These are the five switchable kinds. drift() switches on only the one it is given, or none
     * when it is given null.
     */
    private static final List<ForgeConfigSpec.BooleanValue> KINDS = List.of(Config.DRIFT_FAKE_SLEEP_ENABLED,
            Config.DRIFT_FAKE_ADVANCEMENT_ENABLED, Config.DRIFT_CHAT_GLITCH_ENABLED, Config.DRIFT_UI_GLITCH_ENABLED,
            Config.DRIFT_TIME_FEEL_ENABLED);

    @BeforeEach
    void setUp() {
        Game.reset();
        Game.quiet();
        Game.set(Config.DRIFT_MIN_PRESENCE, 75.0);
        Game.set(Config.DRIFT_TICK_INTERVAL, 20);
    }

    /** Leaves one kind switched on and returns what the client shows of the first drift, at most checks away. */
    private static String drift(ForgeConfigSpec.BooleanValue kind, int checks) {
        for (ForgeConfigSpec.BooleanValue k : KINDS) Game.set(k, k == kind);
        for (int i = 0; i < checks; i++) {
            // Near 25 points above the minimum: a 7.5% chance each check; below the quiet audio's 100
            Game.data().setPresenceLevel(99.9f);
            String out = Game.ticks(20);
            // Time drift logs nothing, so the client's flag is checked as well as the output.
            if (!out.isEmpty() || ClientRealityHandler.hasTimeDrift()) return out;
        }
        return null;
    }

    @Test
    void aFakeSleepLineComesOnTheActionBar() {
        assertTrue(drift(Config.DRIFT_FAKE_SLEEP_ENABLED, 1000).matches("\\[actionbar] [^\\n]+\\n"));
    }

    @Test
    void eachOtherKindReachesTheClientAndOnlyASwitchedOnKindComes() {
        assertTrue(drift(Config.DRIFT_FAKE_ADVANCEMENT_ENABLED, 1000).matches("\\[toast] Advancement Made!: [^\\n]+\\n"));
        assertTrue(drift(Config.DRIFT_CHAT_GLITCH_ENABLED, 1000).matches("\\[chat] [^\\n]+\\n"));
        // Time drift shows no log line, only the client flag.
        assertEquals("", drift(Config.DRIFT_TIME_FEEL_ENABLED, 1000));
        assertTrue(ClientRealityHandler.hasTimeDrift());
        Game.data().setPresenceLevel(0);
        Game.ticks(80);
        // drift returns early while hasTimeDrift is set, so a null here also shows that presence 0
        // for 80 ticks cleared the time drift. With every kind off, 300 checks then show nothing.
        assertEquals(null, drift(null, 300));
    }

    @Test
    void theGammaFlickersAndEndsAtTheOldGamma() {
        // Gamma starts at 0.3 so that the restored value can be told apart from the flicker's 0.8.
        Game.capture(() -> Game.mc.f_91066_.m_231927_().m_231514_(0.3));
        String out = drift(Config.DRIFT_UI_GLITCH_ENABLED, 1000);
        Game.data().setPresenceLevel(0);
        // Dropping presence and running 40 more ticks lets the flicker finish, and the log must
        // end with the gamma back at 0.3.
        out += Game.ticks(40);
        assertTrue(out.contains("[gamma] 0.8\n") && out.endsWith("[gamma] 0.3\n"), out);
        assertEquals(0.3, Game.mc.f_91066_.m_231927_().m_231551_());
        assertFalse(ClientRealityHandler.hasUiGlitch());
    }
}
