/*
 * Checks the doppelganger through the Game helper. The tests cover when it spawns for a given
 * presence level, where it is placed relative to the player and where the player looks, how it
 * faces and approaches its target, and the three ways it leaves: a player coming close, being
 * stared at, or its lifetime running out. Each test resets the game and sets the check interval to
 * 20. The helpers spawn one on demand and turn the player toward it or away from it.
 */
package dev.enderman.unknowninstance.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.Game;
import dev.enderman.unknowninstance.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DoppelgangerSystemTest {

    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        Game.reset();
        Game.quiet();
        // With an interval of 20, the 40 ticks the helpers wait cover two checks.
        Game.set(Config.DOPPELGANGER_TICK_INTERVAL, 20);
        player = Game.player();
    }

    private List<DoppelgangerEntity> doppelgangers() {
        // The always-true filter keeps every DoppelgangerEntity in the level.
        return Game.level().m_6443_(DoppelgangerEntity.class, null, e -> true);
    }

    // Chance (presence - min) × spawnChance: 1 or more always spawns
    private DoppelgangerEntity spawn() {
        Game.set(Config.DOPPELGANGER_MIN_PRESENCE, 45.0);
        Game.set(Config.DOPPELGANGER_SPAWN_CHANCE, 1.0);
        Game.data().setPresenceLevel(50);
        // With presence 50 and a minimum of 45 the chance is 5 × 1.0, so the first check within
        // the 40 ticks spawns one.
        Game.ticksUntil(40, () -> !doppelgangers().isEmpty());
        // The chance goes back to 0 so no second one spawns during the test, which leaves get(0)
        // as the only one.
        Game.set(Config.DOPPELGANGER_SPAWN_CHANCE, 0.0);
        return doppelgangers().get(0);
    }

    /**
     * Turns the player to face directly away from the doppelganger by taking the angle of the
     * reversed offset, with both X and Z negated relative to lookAt.
     */
    private void turnAway(DoppelgangerEntity e) {
        Vec3 to = e.m_20182_().m_82546_(player.m_20182_());
        player.m_146922_((float) Math.toDegrees(Math.atan2(to.f_82479_, -to.f_82481_)));
    }

    /**
     * Aims the player's look at a point 0.9 above the doppelganger. The horizontal angle comes
     * from atan2 of the offset, and the vertical angle from the asin of the normalized offset's
     * vertical part. The minus sign makes an upward look negative, as the -90 used for looking up
     * in the observer tests shows.
     */
    private void lookAt(DoppelgangerEntity e) {
        Vec3 to = e.m_20182_().m_82520_(0, 0.9, 0).m_82546_(player.m_146892_());
        player.m_146922_((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
        player.m_146926_((float) -Math.toDegrees(Math.asin(to.m_82541_().f_82480_)));
    }

    @Test
    void oneAppearsFarOffOnTheGroundFacingItsPlayer() {
        // Presence 44 is below the minimum of 45, so even a chance of 1.0 spawns nothing in two
        // checks.
        Game.set(Config.DOPPELGANGER_MIN_PRESENCE, 45.0);
        Game.data().setPresenceLevel(44);
        Game.set(Config.DOPPELGANGER_SPAWN_CHANCE, 1.0);
        Game.ticks(40);
        assertTrue(doppelgangers().isEmpty());

        DoppelgangerEntity e = spawn();
        // Horizontal distance is measured from 0.5, 0.5, the spot the player starts on.
        double dist = Math.hypot(e.m_20185_() - 0.5, e.m_20189_() - 0.5);
        assertTrue(dist >= 45 && dist <= 75, "at " + dist);
        assertEquals(64, e.m_20186_());
        assertEquals(player.m_20148_(), e.getTargetPlayer());
        // With the player turned away and the chance back at 1.0, it must stay for 100 ticks and
        // no second one may be added.
        turnAway(e);
        Game.set(Config.DOPPELGANGER_SPAWN_CHANCE, 1.0);
        Game.ticks(100);
        assertEquals(List.of(e), doppelgangers());
        Vec3 toPlayer = player.m_20182_().m_82546_(e.m_20182_()).m_82541_();
        // A dot product of 1, within 1e-3, between its facing and the unit direction to the player
        // means it faces the player.
        assertEquals(1, e.m_20154_().m_82526_(toPlayer), 1e-3);
    }

    @Test
    void itAppearsBehindBesideOrJustAheadOfWhereThePlayerLooks() {
        player.m_146922_(-90); // facing +X
        for (int i = 0; i < 20; i++) {
            DoppelgangerEntity e = spawn();
            // Its bearing off the player's look: π ± 0.25, ±0.7π or 0 ± 0.15
            double off = Math.abs(Math.IEEEremainder(Math.atan2(-(e.m_20185_() - 0.5), e.m_20189_() - 0.5) + Math.PI / 2, 2 * Math.PI));
            // Each bound has 1e-4 of slack over the stated ranges, so rounding at the edges still
            // passes.
            assertTrue(off >= Math.PI - 0.2501 || Math.abs(off - 0.7 * Math.PI) < 1e-4 || off <= 0.1501, "at " + off);
            // If e were not removed here, the next spawn() would find the list non-empty and
            // return this same doppelganger.
            e.m_146870_();
            Game.ticks(1);
        }
    }

    @Test
    void itVanishesWhenAPlayerComesWithinTenOrStaresAtItTooLong() {
        DoppelgangerEntity e = spawn();
        // Placing the player 9 blocks from it on X is inside the ten-block range, so the next tick
        // removes it and logs the removal.
        player.m_6034_(e.m_20185_() + 9, 64, e.m_20189_());
        assertTrue(Game.ticks(1).startsWith("[entity] removed unknowninstance:doppelganger"));

        player.m_6034_(0.5, 64, 0.5);
        e = spawn();
        lookAt(e);
        int ticks = 0;
        while (!e.isRemoved() && ticks < 100) {
            Game.ticks(1);
            ticks++;
        }
        // Being looked at must end it after 61 or 62 ticks. The loop stops at 100 ticks so a
        // failure cannot hang the test.
        assertTrue(ticks >= 61 && ticks <= 62, "stared at for " + ticks);
    }

    @Test
    void itVanishesWhenItsLifetimeEnds() {
        DoppelgangerEntity e = spawn();
        // It is turned away from so staring cannot end it early. It is still there after 190 ticks
        // and gone after 610.
        turnAway(e);
        Game.ticks(190);
        assertFalse(e.isRemoved());
        Game.ticks(420);
        assertTrue(e.isRemoved());
    }

    @Test
    void unobservedTheyCreepCloserOnTheGround() {
        List<DoppelgangerEntity> all = new ArrayList<>();
        List<Float> before = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Ten are added by hand, 3 apart on X and 40 out on -Z, without going through the
            // spawn check. Each one's starting distance to the player is recorded.
            DoppelgangerEntity e = ModEntities.DOPPELGANGER.get().create(Game.level());
            e.m_6034_(i * 3, 64, -40);
            e.setTargetPlayer(player.m_20148_());
            all.add(e);
            before.add(e.m_20270_(player));
            Game.capture(() -> Game.level().m_7967_(e));
        }
        Game.ticks(200);
        boolean closer = false;
        for (int i = 0; i < 10; i++) {
            // Only one of the ten has to have come more than 0.9 closer, but all ten must stay at
            // height 64.
            closer |= all.get(i).m_20270_(player) < before.get(i) - 0.9f;
            assertEquals(64, all.get(i).m_20186_());
        }
        assertTrue(closer);
    }
}
