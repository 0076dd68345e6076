/*
 * Tests the observer, whose state and position are read back from the player's PresenceData. The
 * tests cover whether it appears at a given presence level, where it appears relative to the
 * player's facing, what ends it, and what it does while active. The spawn helper raises the chance
 * to 1 until the observer is active, then sets it to 0 so later checks bring no new one. dx and dz
 * give its offset from the player.
 */
package dev.enderman.unknowninstance.observer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.Game;
import dev.enderman.unknowninstance.presence.PresenceData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ObserverControllerTest {

    private PresenceData data;

    @BeforeEach
    void setUp() {
        Game.reset();
        Game.quiet();
        data = Game.data();
    }

    private void spawn(float presence) {
        Game.set(Config.OBSERVER_SPAWN_CHANCE, 1.0);
        data.setPresenceLevel(presence);
        // Waits at most 80 ticks. If none appears, the helper returns with the observer still
        // inactive, which the first test relies on at 59.5.
        Game.ticksUntil(80, data::isObserverActive);
        Game.set(Config.OBSERVER_SPAWN_CHANCE, 0.0);
    }

    private double dx() { return data.getObserverX() - Game.player().m_20185_(); }
    private double dz() { return data.getObserverZ() - Game.player().m_20189_(); }

    @Test
    void fromPresenceSixtyItAppearsBehindThePlayer() {
        Game.player().m_146922_(-90); // facing +X
        spawn(59.5f);
        // 59.5 is just under the sixty of the test name, so even a chance of 1 gives none.
        assertFalse(data.isObserverActive());

        spawn(61);
        assertTrue(data.isObserverActive());
        double dist = Math.hypot(dx(), dz());
        // While the player faces +X, a dx of zero or less puts it behind, and it must be 24 to 48
        // blocks away.
        assertTrue(dx() <= 0 && dist >= 24 && dist <= 48, dx() + " " + dz());
        // The /presence get command must report it as active.
        assertTrue(Game.input("/presence get").contains("| Observer: ACTIVE"));
    }

    @Test
    void lookingAtItOrGoingOverSixtyBlocksFromItEndsIt() {
        spawn(61);
        // An angle of atan2(-dx, dz) points the player straight at it, the same formula lookAt
        // uses in the doppelganger tests. Being looked at must end it within 40 ticks.
        Game.player().m_146922_((float) Math.toDegrees(Math.atan2(-dx(), dz())));
        Game.ticksUntil(40, () -> !data.isObserverActive());
        assertFalse(data.isObserverActive());

        Game.player().m_146922_(0);
        spawn(61);
        // Walking on, away from it: it stays behind, now over 60 blocks off
        Game.player().m_6034_(0.5 - dx() * 2, 64, 0.5 - dz() * 2);
        // Turns the player away so only distance can end it. After the move its offset is three
        // times the old one, so it is at least 3 × 24 = 72 blocks off, over 60.
        Game.player().m_146922_((float) Math.toDegrees(Math.atan2(dx(), -dz())));
        Game.ticksUntil(40, () -> !data.isObserverActive());
        assertFalse(data.isObserverActive());
    }

    @Test
    void whileThereItCirclesAndSoundsFromItsPlaceOrAddsPresence() {
        // It is made active by hand at -30, 65, 0.5, which is 30.5 blocks from the player. The
        // player looks up, so the look check never ends it.
        data.setObserverActive(true);
        data.setObserverPosition(-30, 65, 0.5);
        Game.player().m_146926_(-90); // looking up, never at it
        data.setPresenceLevel(50);
        StringBuilder out = new StringBuilder();
        boolean added = false;
        // Runs 40 ticks at a time, up to 200 times, until presence has risen at least once and
        // both an observer_ambient sound and a whisper sound have played.
        for (int i = 0; i < 200 && !(added && out.indexOf("observer_ambient") >= 0 && out.indexOf("whisper") >= 0); i++) {
            float before = data.getPresenceLevel();
            String check = Game.ticks(40);
            added |= data.getPresenceLevel() > before;
            // Only sounds at height 65, the observer's height, are treated as coming from it.
            Matcher m = Pattern.compile("\\[sound] \\S+ at (\\S+) 65.0 (\\S+) ").matcher(check);
            while (m.find()) {
                // From where it is, on its circle around the player
                double r = Math.hypot(Double.parseDouble(m.group(1)) - 0.5, Double.parseDouble(m.group(2)) - 0.5);
                // It started 30.5 from the player at 0.5, 0.5. Its sounds must stay between 29 and
                // 60 blocks away while it moves on its circle.
                assertTrue(r > 29 && r < 60, check);
            }
            out.append(check);
        }
        assertTrue(added && out.indexOf("observer_ambient") >= 0 && out.indexOf("whisper") >= 0, out.toString());
        // A Z that has moved off 0.5 shows it went round the circle rather than staying in place.
        assertTrue(data.getObserverZ() != 0.5);
    }
}
