/*
 * Drives the config screen through the launcher's click and scroll inputs, and checks the config
 * values, the button labels and the saved file. Each test opens the screen fresh, and afterEach
 * clicks the reset button at 213 215, so values changed in one test do not leak into the next.
 * Rows are found by y: row n's widgets sit at 30 + 24n minus the scroll offset.
 */
package dev.enderman.unknowninstance.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {

    // A row is 24 high under a 30 high header; value buttons stand at x 288 to 368
    private Screen screen;

    @BeforeEach
    void setUp() {
        Game.reset();
        assertEquals("[screen] ConfigScreen\n", Game.input("config"));
        screen = Game.mc.screen;
    }

    @AfterEach
    void resetDefaults() {
        Game.input("click 213 215");
    }

    private String label(int y) {
        // Returns the text of the first widget at that y, and fails if no widget stands there.
        return screen.renderables.stream().filter(w -> w.y == y).findFirst().orElseThrow().getMessage().getString();
    }

    @Test
    void itListsSevenHeadersAndFortyOptionsRowByRow() {
        Set<Integer> options = new TreeSet<>();
        // 41 positions, 24 pixels apart. Each scroll -1 moves one row, and row = (y - 30 + offset)
        // / 24 maps a value button back to its list row.
        for (int offset = 0; offset <= 968; offset += 24) {
            for (AbstractWidget w : screen.renderables) {
                if (w.x == 288) options.add((w.y - 30 + offset) / 24);
            }
            Game.input("scroll -1");
        }
        assertEquals(40, options.size());
        Set<Integer> headers = new TreeSet<>(Set.of(0, 13, 24, 28, 33, 37, 45));
        // 47 rows, each either a header or an option, never both and never neither.
        for (int row = 0; row < 47; row++) assertTrue(options.contains(row) != headers.contains(row), "row " + row);
        // Scrolled to the end the last row stands at 30 + 46 × 24 - 968; back up it stops at the top
        assertEquals("§aON", label(166));
        Game.input("scroll 100");
        // Row 1 sits at 30 + 24 = 54 when scrolled to the top.
        assertEquals("§f20", label(54));
    }

    @Test
    void aToggleFlipsItsValueAndLabel() {
        // Scrolled to the end, y 170 falls on the last row's button at 166.
        Game.input("scroll -100", "click 300 170");
        assertEquals(false, Config.WARNING_SCREEN_ENABLED.get());
        assertEquals("§cOFF", label(166));
        Game.input("click 300 170 right");
        assertEquals(true, Config.WARNING_SCREEN_ENABLED.get());
    }

    @Test
    void leftClickRaisesAndRightClickLowersANumberByItsStep() throws IOException {
        // Integers a tenth, at least 1; shift ×10; ctrl 1
        Game.input("click 300 60");
        assertEquals(22, Config.PRESENCE_TICK_INTERVAL.get());
        assertEquals("§f22", label(54));
        // Right takes the 2 off again, shift adds ten steps of 2 to reach 40, and ctrl adds 1 for
        // 41. y 110 is row 3, whose small value steps by 1.
        Game.input("click 300 60 right", "click 300 60 shift", "click 300 60 ctrl", "click 300 110 right");
        assertEquals(41, Config.PRESENCE_TICK_INTERVAL.get());
        assertEquals(4, Config.DARK_THRESHOLD.get());
        assertTrue(Files.readString(Game.DIR.resolve("config/unknowninstance-client.toml")).contains("tickInterval = 41"));

        // Decimals 1.0 from 10, 0.1 from 1, else 0.01; shift ×10; ctrl 0.001
        Game.input("click 300 80", "click 300 130", "click 300 155 shift", "click 300 155 ctrl right");
        assertEquals(65.0, Config.ISOLATION_RADIUS.get());
        assertEquals("§f65.000", label(78));
        assertEquals(0.06, Config.ISOLATION_GAIN.get());
        assertEquals(0.179, Config.PROLONGED_ISOLATION_GAIN.get());
        // After scrolling 22 rows, y 155 is row 27, taken one step of 0.1 down.
        Game.input("scroll -22", "click 300 155 right");
        assertEquals(0.9, Config.AUDIO_MASTER_VOLUME.get());
    }

    @Test
    void aNumberStopsAtTheEndsOfItsRange() {
        // Tick interval 1..600, isolation gain 0..5, master volume 0..3
        for (int i = 0; i < 5; i++) Game.input("click 300 60 shift");
        assertEquals(600, Config.PRESENCE_TICK_INTERVAL.get());
        // Subtracting 600 would reach 0, which is clamped to 1.
        Game.input("click 300 60 right shift", "click 300 130 right shift");
        assertEquals(1, Config.PRESENCE_TICK_INTERVAL.get());
        assertEquals(0.0, Config.ISOLATION_GAIN.get());
        Game.input("scroll -22");
        for (int i = 0; i < 3; i++) Game.input("click 300 155 shift");
        assertEquals(3.0, Config.AUDIO_MASTER_VOLUME.get());
    }

    @Test
    void resetDefaultsBringsEveryValueBack() {
        Game.input("click 300 60", "click 300 80", "scroll -100", "click 300 170");
        Game.input("click 213 215");
        assertEquals(20, Config.PRESENCE_TICK_INTERVAL.get());
        assertEquals(64.0, Config.ISOLATION_RADIUS.get());
        assertEquals(true, Config.WARNING_SCREEN_ENABLED.get());
    }

    @Test
    void doneKeepsTheChangesAndCancelSetsThemBackBothHandingBackTheParentScreen() {
        // Done with no parent leaves no screen open and keeps the 22.
        Game.input("click 300 60", "click 93 215");
        assertSame(null, Game.mc.screen);
        assertEquals(22, Config.PRESENCE_TICK_INTERVAL.get());
        Screen parent = new WarningScreen();
        Game.capture(() -> Game.mc.m_91152_(parent));
        Game.input("config", "click 300 60", "scroll -100", "click 300 170", "click 333 215");
        assertSame(parent, Game.mc.screen);
        assertEquals(22, Config.PRESENCE_TICK_INTERVAL.get());
        assertEquals(true, Config.WARNING_SCREEN_ENABLED.get());
        // Reopens the screen so the afterEach click lands on its reset button.
        Game.input("config"); // for the reset after each test
    }
}
