/*
 * Drives the /presence command through the launcher's input and checks its chat replies, the
 * stored presence data, the parser's range checks and who may run it. Each test starts from
 * Game.reset, which leaves presence at zero.
 */
package dev.enderman.unknowninstance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.enderman.unknowninstance.presence.PresenceData;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModCommandsTest {

    @BeforeEach
    void setUp() {
        Game.reset();
    }

    @Test
    void presenceGetSetMaxAndReset() {
        assertEquals("[chat] [Presence] Set to 42.5\n"
                + "[chat] [Presence] Level: 42.5 | Alone: 0 | Dark: 0 | Observer: inactive\n",
                Game.input("/presence set 42.5", "/presence get"));

        assertEquals("[chat] [Presence] MAXED OUT — all systems active!\n", Game.input("/presence max"));
        PresenceData data = Game.data();
        assertEquals(100f, data.getPresenceLevel());
        assertEquals(9999, data.getTicksAlone());
        assertEquals(9999, data.getTicksInDarkness());
        assertEquals(9999, data.getTicksSinceAnomaly());

        // Switched on by hand so the following get can show reset clearing it.
        data.setObserverActive(true);
        assertEquals("[chat] [Presence] Reset to zero.\n", Game.input("/presence reset"));
        assertEquals("[chat] [Presence] Level: 0.0 | Alone: 0 | Dark: 0 | Observer: inactive\n", Game.input("/presence get"));
        // data was fetched before the reset, so this passes only if reset zeroes the same object
        // in place, anomaly counter included.
        assertEquals(0, data.getTicksSinceAnomaly());
    }

    @Test
    void theParserRefusesLevelsOutsideZeroToHundredAndWords() {
        assertEquals("[error] Float must not be more than 100.0, found 150.0\n"
                + "[error] Float must not be less than 0.0, found -1.0\n"
                + "[error] Expected float\n"
                + "[error] Unknown or incomplete command\n",
                Game.input("/presence set 150", "/presence set -1", "/presence set abc", "/presence set"));
        // None of the four refused commands changed the level.
        assertEquals(0f, Game.data().getPresenceLevel());
    }

    @Test
    void onlyOperatorsOfLevelTwoAndPlayersCanRunIt() {
        // At level 1 the command is hidden, so Brigadier reports it as unknown rather than as
        // denied.
        Game.player().permissionLevel = 1;
        try {
            assertEquals("[error] Unknown or incomplete command\n", Game.input("/presence max"));
            Game.player().permissionLevel = 2;
            assertEquals("[chat] [Presence] Reset to zero.\n", Game.input("/presence reset"));
        } finally {
            // Game.reset does not touch the permission level, so it is set back to 4 here for
            // later tests.
            Game.player().permissionLevel = 4;
        }
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class,
                () -> Game.mc.server.runCommand("presence get", new CommandSourceStack(null)));
        assertEquals("A player is required to run this command here", e.getMessage());
    }
}
