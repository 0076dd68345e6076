/*
 * Drives the warning screen through the Game helper and checks the text log it returns, where
 * "[screen]" lines report each screen change. Every test first resets and then restarts the game.
 * The tests cover when the screen opens, how its text types out before its two buttons appear,
 * what each button does, the config switch that keeps it closed, and that a restart puts the fog
 * and gamma back.
 */
package dev.enderman.unknowninstance.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.Game;
import dev.enderman.unknowninstance.network.FogPacket;
import dev.enderman.unknowninstance.network.NetworkHandler;
import dev.enderman.unknowninstance.network.RealityDriftPacket;

import net.minecraft.client.Options;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WarningScreenTest {

    @BeforeEach
    void setUp() {
        // Resetting and then restarting gives each test a freshly joined player, so the tick
        // counts below are counted from the join.
        Game.reset();
        Game.restart();
    }

    @Test
    void itOpensTwentyOneTicksAfterJoiningAndContinueClosesIt() {
        assertEquals("", Game.ticks(20));
        assertEquals("[screen] WarningScreen\n", Game.ticks(1));
        // The first argument is the ticks to run before the click: 21 + 250 = 271, the tick the
        // next test shows the buttons appearing. The click at 161, 225 then lands on Continue.
        assertEquals("[screen] none\n", Game.input("250", "click 161 225"));
        // Nothing is logged for 100 more ticks, so the screen does not come back once it is
        // dismissed.
        assertEquals("", Game.ticks(100));
    }

    @Test
    void itTypesTwoCharactersATickAndAddsItsButtonsOnceAfterTheLastLine() {
        Game.ticks(21);
        WarningScreen screen = assertInstanceOf(WarningScreen.class, Game.mc.screen);
        // 17 lines of 592 characters, two a tick and at least one tick a line, then one tick more
        Game.ticks(249);
        assertEquals(0, screen.renderables.size());
        Game.ticks(1);
        assertEquals(2, screen.renderables.size());
        // The count is still 2 after 50 more ticks, so the buttons are added once and not again on
        // every tick.
        Game.ticks(50);
        assertEquals(2, screen.renderables.size());
    }

    @Test
    void disconnectLeavesTheWorld() {
        // From a fresh join, 271 ticks open the screen and add its buttons, and the click at 265,
        // 225 hits Disconnect. The log shows the screen opening, the disconnect message, then no
        // screen.
        assertEquals("[screen] WarningScreen\n"
                + "[disconnected] Connection terminated by user.\n"
                + "[screen] none\n", Game.input("271", "click 265 225"));
        assertFalse(Game.mc.running);
    }

    @Test
    void switchedOffItNeverOpens() {
        // With the switch off, 300 ticks log nothing, although the screen otherwise opens after
        // 21.
        Game.set(Config.WARNING_SCREEN_ENABLED, false);
        assertEquals("", Game.ticks(300));
    }

    @Test
    void loggingOutResetsTheFogAndTheGamma() {
        Game.ticks(21);
        NetworkHandler.sendToPlayer(new FogPacket(0.05f, 400), Game.player());
        NetworkHandler.sendToPlayer(new RealityDriftPacket(3, ""), Game.player());
        Options options = Game.mc.f_91066_;
        // Waits up to 10 ticks for the drift packet to raise the gamma to 1.0, so the restart
        // below has something to undo. After the restart the gamma is back at 0.5.
        Game.ticksUntil(10, () -> options.m_231927_().m_231551_() == 1.0);
        assertEquals(1.0, options.m_231927_().m_231551_());
        Game.restart();
        assertEquals(0.5, options.m_231927_().m_231551_());
        // One tick after the restart the fog event is no longer canceled, so the fog packet's
        // effect did not outlast the logout.
        Game.ticks(1);
        assertFalse(Game.mc.fog.isCanceled());
    }
}
