/*
 * Pins down each term of the periodic presence update by setting up one condition at a time and
 * reading how far the level moves in one update. The terms are being alone, nearby players, light
 * and darkness, daylight, depth, night, speed, and the extra gain from long isolation or darkness.
 * Every test starts from presence 10.
 */
package dev.enderman.unknowninstance.presence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.enderman.unknowninstance.Game;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PresenceManagerTest {

    private PresenceData data;

    @BeforeEach
    void setUp() {
        Game.reset();
        data = Game.data();
        data.setPresenceLevel(10);
    }

    /** Runs the ticks up to the next presence update and returns how far the level moved. */
    private float update() {
        float before = data.getPresenceLevel();
        // The update makes getTicksSinceAnomaly positive, so its first positive value marks one
        // update. Zeroing it afterwards makes the next call wait for the following update.
        Game.ticksUntil(40, () -> data.getTicksSinceAnomaly() > 0);
        data.setTicksSinceAnomaly(0);
        return data.getPresenceLevel() - before;
    }

    // Somewhere no other test has set the light
    private void moveTo(double x, double y, int light) {
        Game.player().m_6034_(x, y, 0.5);
        // A negative light leaves the block's light as the level has it.
        if (light >= 0) Game.level().setLight(BlockPos.m_274561_(x, y, 0.5), light);
    }

    @Test
    void aloneOnTheSurfaceByDayTheLevelMovesOncePerInterval() {
        // alone +0.05, light -0.02, daylight -0.08
        assertEquals(-0.05f, update(), 1e-4);
        // The alone counter goes up by one per update, not by one per tick.
        assertEquals(1, data.getTicksAlone());
        int ticks = 0;
        // Counts the ticks to the next update, which comes 20 ticks later.
        for (; data.getTicksSinceAnomaly() == 0 && ticks < 40; ticks++) Game.ticks(1);
        assertEquals(20, ticks);
        assertEquals(2, data.getTicksAlone());
    }

    @Test
    void eachPlayerWithinTheIsolationRadiusSubtractsItsDecay() {
        data.setTicksAlone(5);
        // A at 29.5 blocks and B at 40.5 count as near, while Far at 99.5 does not: -0.30 − 0.02 −
        // 0.08 = -0.40, and being alone adds nothing.
        ServerPlayer a = Game.mc.server.addPlayer("A", 30, 64, 0.5);
        ServerPlayer b = Game.mc.server.addPlayer("B", -40, 64, 0.5);
        Game.mc.server.addPlayer("Far", 100, 64, 0.5);
        // two players × -0.15, light -0.02, daylight -0.08
        assertEquals(-0.40f, update(), 1e-4);
        // Having any player near resets the alone counter from 5 to 0.
        assertEquals(0, data.getTicksAlone());
        a.m_146870_();
        b.m_146870_();
    }

    @Test
    void darknessGainsAndLightWearsTheDarknessCounterDown() {
        moveTo(1000.5, 64, 4);
        // alone +0.05, dark +0.06
        assertEquals(0.11f, update(), 1e-4);
        assertEquals(1, data.getTicksInDarkness());

        data.setTicksInDarkness(10);
        moveTo(1001.5, 64, 5);
        // the threshold's own level is light: alone +0.05, light -0.02, no daylight below 12
        assertEquals(0.03f, update(), 1e-4);
        // Light 5 wears the darkness counter down from 10 to 8, which is two per update.
        assertEquals(8, data.getTicksInDarkness());
    }

    @Test
    void undergroundAndNightEachAddTheirGain() {
        moveTo(0.5, 40, -1);
        // dark +0.06 (no light below 64), underground +0.03, alone +0.05
        assertEquals(0.14f, update(), 1e-4);

        moveTo(0.5, 64, -1);
        Game.level().setDayTime(14000);
        // the night's light of 4 is dark +0.06, night +0.03, alone +0.05
        assertEquals(0.14f, update(), 1e-4);
    }

    @Test
    void movingFastDecaysAndSlowDoesNot() {
        Game.player().m_20256_(new Vec3(0.2, 0, 0));
        // A speed of 0.2 on X costs 0.02 more than the -0.05 base. A speed of 0.05 on each of X
        // and Z, about 0.07, costs nothing extra.
        assertEquals(-0.07f, update(), 1e-4);
        Game.player().m_20256_(new Vec3(0.05, 0, 0.05));
        assertEquals(-0.05f, update(), 1e-4);
    }

    @Test
    void prolongedIsolationAndDarknessAddTheirExtraGain() {
        moveTo(1002.5, 64, 0);
        // 600 alone ticks and 200 dark ticks are enough for the extra +0.08 and +0.04.
        data.setTicksAlone(600);
        data.setTicksInDarkness(200);
        // alone +0.05 +0.08, dark +0.06 +0.04
        assertEquals(0.23f, update(), 1e-4);
    }

    @Test
    void theLevelStaysWithinZeroToHundred() {
        data.setPresenceLevel(0.01f);
        update();
        // 0.01 − 0.05 clamps to 0.
        assertEquals(0f, data.getPresenceLevel());

        moveTo(1003.5, 64, 0);
        data.setPresenceLevel(99.95f);
        update();
        // At light 0 the update adds 0.11, and 99.95 + 0.11 clamps to 100.
        assertEquals(100f, data.getPresenceLevel());
    }
}
