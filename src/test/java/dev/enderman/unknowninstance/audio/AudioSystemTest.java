/*
 * Checks which mod sounds the audio system plays at each presence level, and at what volume. setUp
 * silences the other systems and lets audio run from presence 15 every 10 ticks. The tests then
 * read the sound lines that the ticks print.
 */
package dev.enderman.unknowninstance.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.Game;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AudioSystemTest {

    /**
     * Group 1 is the sound's path and group 2 its printed volume.
     */
    private static final Pattern SOUND = Pattern.compile("\\[sound] unknowninstance:(\\w+) at .* volume (\\S+) ");

    @BeforeEach
    void setUp() {
        Game.reset();
        Game.quiet();
        Game.set(Config.AUDIO_MIN_PRESENCE, 15.0);
        Game.set(Config.AUDIO_TICK_INTERVAL, 10);
    }

    /** The sounds that this many checks at this presence bring. */
    private static Set<String> sounds(float presence, int checks) {
        Set<String> heard = new TreeSet<>();
        for (int i = 0; i < checks; i++) {
            // Set before every check, because presence updates between checks would move it.
            Game.data().setPresenceLevel(presence);
            // Ten ticks is one audio interval, so each round gives one check.
            Matcher m = SOUND.matcher(Game.ticks(10));
            while (m.find()) heard.add(m.group(1));
        }
        return heard;
    }

    @Test
    void eachPresenceBandBringsItsSounds() {
        assertEquals(Set.of("presence_ambient"), sounds(30, 300));
        assertEquals(Set.of("presence_ambient", "presence_whisper", "custom_whisper", "custom_ambient", "custom_drone"),
                sounds(40, 1500));
        assertTrue(sounds(55, 1500).contains("presence_static"));
        assertTrue(sounds(70, 1500).containsAll(Set.of("presence_static", "presence_heartbeat")));
    }

    @Test
    void nothingBelowMinPresence() {
        Game.set(Config.AUDIO_MIN_PRESENCE, 80.0);
        assertEquals(Set.of(), sounds(79, 1000));
    }

    @Test
    void masterVolumeScalesTheVolume() {
        Game.set(Config.AUDIO_MASTER_VOLUME, 2.0);
        // At 70 the heartbeat plays at 0.08 + 0.07, the ambient at 70 × 0.002
        String out = "";
        for (int i = 0; i < 1000 && !(out.contains("heartbeat") && out.contains("presence_ambient")); i++) {
            Game.data().setPresenceLevel(70);
            out += Game.ticks(10);
        }
        Matcher m = SOUND.matcher(out);
        int n = 0;
        while (m.find()) {
            // n counts the checked lines and also serves as the assertion message.
            if (m.group(1).equals("presence_heartbeat")) assertEquals("0.30", m.group(2), n++ + "");
            if (m.group(1).equals("presence_ambient")) assertEquals("0.28", m.group(2), n++ + "");
        }
        // At least two lines were checked. The loop stops once both names have appeared.
        assertTrue(n >= 2, out);
    }
}
