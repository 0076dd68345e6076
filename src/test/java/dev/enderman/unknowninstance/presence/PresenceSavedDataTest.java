/*
 * Checks that each player's presence data is saved and restored across Game.restart. fill writes
 * values offset by n into every field and assertFilled expects them back. Giving the two players n
 * = 10 and n = 20 would show their data being swapped or merged.
 */
package dev.enderman.unknowninstance.presence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.enderman.unknowninstance.Game;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PresenceSavedDataTest {

    private static void fill(PresenceData d, int n) {
        d.setPresenceLevel(n + 0.25f);
        d.setTicksAlone(n + 1);
        d.setTicksInDarkness(n + 2);
        d.setTicksSinceAnomaly(n + 3);
        d.setLastAnomalyWorldTime(n + 4L);
        d.setObserverActive(true);
        d.setObserverPosition(n + 5, n + 6, n + 7);
    }

    private static void assertFilled(PresenceData d, int n) {
        assertEquals(n + 0.25f, d.getPresenceLevel());
        assertEquals(n + 1, d.getTicksAlone());
        assertEquals(n + 2, d.getTicksInDarkness());
        assertEquals(n + 3, d.getTicksSinceAnomaly());
        assertEquals(n + 4L, d.getLastAnomalyWorldTime());
        assertEquals(true, d.isObserverActive());
        // The observer's position is checked only through the sum of X, Y and Z.
        assertEquals(n + 5 + n + 6 + n + 7, d.getObserverX() + d.getObserverY() + d.getObserverZ());
    }

    @Test
    void eachPlayersLevelAndCountersSurviveAStopAndAStart() {
        Game.reset();
        fill(Game.data(), 10);
        ServerPlayer alex = Game.mc.server.addPlayer("Alex", 500, 64, 0.5);
        fill(PresenceManager.getData(alex), 20);

        Game.restart();
        assertFilled(Game.data(), 10);
        // Adding a player with the same name at the same place stands for Alex rejoining after the
        // restart.
        ServerPlayer again = Game.mc.server.addPlayer("Alex", 500, 64, 0.5);
        assertFilled(PresenceManager.getData(again), 20);
        again.m_146870_();
    }
}
