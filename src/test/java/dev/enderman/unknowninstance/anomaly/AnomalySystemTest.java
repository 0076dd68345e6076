/*
 * Runs the server's anomaly checks in the live game and checks what each kind of anomaly does.
 * setUp silences the other presence systems and sets the check interval to 20 ticks. only then
 * enables one kind, raises presence and pushes the cooldown counter to 9999 so the next check may
 * fire. untilTriggered ticks until that counter drops below 9999, which only a fired anomaly does,
 * and returns the captured output for the tests to parse with regular expressions.
 */
package dev.enderman.unknowninstance.anomaly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.enderman.unknowninstance.Config;
import dev.enderman.unknowninstance.Game;
import dev.enderman.unknowninstance.presence.PresenceData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AnomalySystemTest {

    /**
     * Every kind switch. only sets each of them, and the next Game.reset restores them.
     */
    private static final List<ForgeConfigSpec.BooleanValue> KINDS = List.of(Config.ANOMALY_DOORS_ENABLED,
            Config.ANOMALY_FOOTSTEPS_ENABLED, Config.ANOMALY_BLOCK_PLACE_ENABLED, Config.ANOMALY_TORCH_FLICKER_ENABLED,
            Config.ANOMALY_ANIMAL_STARE_ENABLED, Config.ANOMALY_FOG_ENABLED, Config.ANOMALY_SOUND_INTERRUPT_ENABLED);

    private PresenceData data;

    @BeforeEach
    void setUp() {
        Game.reset();
        Game.quiet();
        Game.set(Config.ANOMALY_TICK_INTERVAL, 20);
        data = Game.data();
    }

    /** Leaves one kind of anomaly switched on and lets the next check through. */
    private void only(ForgeConfigSpec.BooleanValue kind, float presence) {
        for (ForgeConfigSpec.BooleanValue k : KINDS) Game.set(k, k == kind);
        data.setPresenceLevel(presence);
        // Far past any cooldown, and a value that untilTriggered can tell apart from a reset.
        data.setTicksSinceAnomaly(9999);
    }

    private String untilTriggered() {
        // Each tick without an anomaly raises the counter. The loop ends as soon as one fires, or
        // after 4000 ticks.
        String out = Game.ticksUntil(4000, () -> data.getTicksSinceAnomaly() < 9999);
        assertTrue(data.getTicksSinceAnomaly() < 9999, "no anomaly");
        return out;
    }

    private void fill(Block block, int radius) {
        Game.capture(() -> {
            // Fills a square of side 2×radius+1 over y 64 to 67. For doors, even y gets the lower
            // half and odd y the upper, which gives two stacked doors per column.
            for (int x = -radius; x <= radius; x++) for (int y = 64; y < 68; y++) for (int z = -radius; z <= radius; z++) {
                Game.level().m_7731_(new BlockPos(x, y, z), block == Blocks.OAK_DOOR
                        ? block.m_49966_().m_61124_(DoorBlock.f_52730_, y % 2 == 0 ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER)
                        : block.m_49966_(), 3);
            }
        });
    }

    @Test
    void footstepsSoundBehindThePlayerAndTheCooldownStartsAgain() {
        only(Config.ANOMALY_FOOTSTEPS_ENABLED, 95);
        Matcher m = Pattern.compile("\\[sound] unknowninstance:presence_footstep at (\\S+) \\S+ (\\S+) ").matcher(untilTriggered());
        assertTrue(m.find());
        // Facing +Z from 0.5: 8 to 19 blocks back, give or take 5
        assertTrue(Double.parseDouble(m.group(2)) <= 0.5 - 8 + 5, m.group());
        // Reset to 0, and maybe counted once since by the presence update of the same tick
        assertTrue(data.getTicksSinceAnomaly() <= 1);
        // The 6000-tick cooldown set by Game.quiet keeps the next 400 ticks silent.
        assertEquals("", Game.ticks(400));
    }

    @Test
    void aDoorNearThePlayerTogglesBothHalvesWithItsSoundAtIt() {
        fill(Blocks.OAK_DOOR, 16);
        only(Config.ANOMALY_DOORS_ENABLED, 95);
        String out = untilTriggered();
        // Cleared before parsing. The capture hides these block prints, and out was taken already.
        fill(Blocks.f_50016_, 16);
        Matcher m = Pattern.compile("\\[block] (-?\\d+) (\\d+) (-?\\d+) oak_door\\[open=true,half=(\\w+)]\\n"
                + "\\[block] \\1 (\\d+) \\3 oak_door\\[open=true,half=(\\w+)]\\n"
                + "\\[sound] unknowninstance:presence_door at (\\S+) (\\S+) (\\S+) volume 0.40 pitch 0.80\\n").matcher(out);
        assertTrue(m.matches(), out);
        int y = Integer.parseInt(m.group(2));
        // The second changed block is the other half of the same door, one above or below the
        // first.
        assertEquals(m.group(4).equals("lower") ? y + 1 : y - 1, Integer.parseInt(m.group(5)));
        assertFalse(m.group(4).equals(m.group(6)));
        // The sound plays at the first block's corner coordinates, written with .0.
        assertEquals(m.group(1) + ".0 " + y + ".0 " + m.group(3) + ".0", m.group(7) + " " + m.group(8) + " " + m.group(9));
    }

    @Test
    void cobblestoneIsPlacedBehindOnlyFromPresenceSixty() {
        only(Config.ANOMALY_BLOCK_PLACE_ENABLED, 55);
        // At 55 nothing is placed in 400 ticks, even though the cooldown is open.
        assertEquals("", Game.ticks(400));
        data.setPresenceLevel(95);
        String out = untilTriggered();
        Matcher m = Pattern.compile("\\[block] 0 64 (-\\d+) cobblestone\\n").matcher(out);
        assertTrue(m.matches(), out);
        int z = Integer.parseInt(m.group(1));
        assertTrue(z <= -4 && z >= -7, out);
        // Removes the placed block, since reset does not clear blocks.
        Game.capture(() -> Game.level().m_7731_(new BlockPos(0, 64, z), Blocks.f_50016_.m_49966_(), 3));
    }

    @Test
    void aTorchGoesOutAndComesBackUnlessSomethingTookItsPlaceOrTheWorldClosesFirst() {
        fill(Blocks.f_50081_, 8);
        try {
            // Three rounds: wait for the block to come back, cover its spot with another block, or
            // restart the world before it comes back.
            for (String then : new String[] {"wait", "block", "stop"}) {
                boolean blocked = then.equals("block");
                only(Config.ANOMALY_TORCH_FLICKER_ENABLED, 95);
                Matcher m = Pattern.compile("\\[block] (\\S+ \\S+ \\S+) air").matcher(untilTriggered());
                assertTrue(m.find());
                String[] xyz = m.group(1).split(" ");
                BlockPos pos = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
                if (blocked) Game.capture(() -> Game.level().m_7731_(pos, Blocks.f_50652_.m_49966_(), 3));
                if (then.equals("stop")) {
                    ServerLevel level = Game.level();
                    // The held level is the one that restart closed. It must show the filled block
                    // again at that spot.
                    Game.restart();
                    assertSame(Blocks.f_50081_, level.m_8055_(pos).m_60734_());
                    break;
                }
                int ticks = 0;
                while (ticks < 20 && !Game.ticks(1).contains(m.group(1) + " torch")) ticks++;
                if (blocked) assertSame(Blocks.f_50652_, Game.level().m_8055_(pos).m_60734_());
                else assertTrue(ticks >= 4 && ticks <= 14, "back after " + (ticks + 1));
            }
        } finally {
            // Clears the square even if a round fails, because reset leaves blocks in place.
            fill(Blocks.f_50016_, 8);
        }
    }

    @Test
    void animalsNearThePlayerLookAtItAndStop() {
        Animal cow = new Animal(Game.level());
        cow.m_6034_(10, 64, 10);
        Game.capture(() -> Game.level().m_7967_(cow));
        only(Config.ANOMALY_ANIMAL_STARE_ENABLED, 95);
        untilTriggered();
        assertSame(Game.player(), cow.m_21563_().lookAt());
        assertTrue(cow.m_21573_().isStopped());
    }

    @Test
    void fogReachesTheClient() {
        only(Config.ANOMALY_FOG_ENABLED, 95);
        untilTriggered();
        // Fog is applied on the client, so the output of the next 20 ticks must open with the fog
        // line.
        assertTrue(Game.ticks(20).startsWith("[fog] far "));
    }

    @Test
    void aKindSwitchedOffNeverHappens() {
        // Below 40 only sounds are offered; with footsteps off, only the nearby static or breath
        only(Config.ANOMALY_SOUND_INTERRUPT_ENABLED, 39);
        String out = untilTriggered();
        assertTrue(out.matches("\\[sound] unknowninstance:presence_(static|breath) at .*\\n"), out);

        // None left: the footsteps it falls back to are refused, and the cooldown stays over
        only(null, 95);
        assertEquals("", Game.ticks(600));
        // A value above 9999 means the counter only kept rising, so nothing fired.
        assertTrue(data.getTicksSinceAnomaly() > 9999);
    }
}
