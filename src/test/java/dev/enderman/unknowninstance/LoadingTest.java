/*
 * Checks that one start of the mod registers what it owns, and that the client config file
 * survives restarts. The first test reads state from the shared in-JVM game. The second runs the
 * launcher as child processes in their own folder, edits the file between runs, and reads what the
 * second run prints and writes back.
 */
package dev.enderman.unknowninstance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.enderman.unknowninstance.client.DoppelgangerRenderer;
import dev.enderman.unknowninstance.network.NetworkHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {

    @Test
    void theLauncherLoadsTheModFromModsToml() throws IOException {
        Game.reset();
        String toml = Files.readString(Game.DIR.resolve("config/unknowninstance-client.toml"));
        for (String section : List.of("presence", "anomaly", "audio", "observer", "doppelganger", "realityDrift", "warningScreen")) {
            assertTrue(toml.contains("[" + section + "]"), section);
        }
        assertSame(NetworkHandler.CHANNEL, NetworkRegistry.channel(new ResourceLocation("unknowninstance", "main")));
        assertEquals(4, NetworkHandler.CHANNEL.messages.size());
        assertSame(ModEntities.DOPPELGANGER.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("unknowninstance", "doppelganger")));
        // Every sound event is registered and has its sound in sounds.json
        String sounds = new String(getClass().getResourceAsStream("/assets/unknowninstance/sounds.json").readAllBytes());
        assertEquals(11, ForgeRegistries.SOUND_EVENTS.getKeys().size());
        for (ResourceLocation id : ForgeRegistries.SOUND_EVENTS.getKeys()) {
            assertTrue(sounds.contains("\"" + id + "\""), id.toString());
            assertNotNull(getClass().getResource("/assets/unknowninstance/sounds/" + id.path() + ".ogg"), id.toString());
        }
        assertInstanceOf(DoppelgangerRenderer.class, Game.mc.renderer(ModEntities.DOPPELGANGER.get()));
        assertEquals("[screen] ConfigScreen\n", Game.input("config"));
    }

    // A second start of the launcher, in its own JVM, reads the edited file
    @Test
    void aValueEditedInTheFileIsUsedAfterARestartAndOneOutOfRangeTakesItsDefault(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("config/unknowninstance-client.toml");
        // A run that only quits prints nothing and leaves the default file behind.
        assertEquals("", launch(dir, "quit"));
        String toml = Files.readString(file);
        // replace changes every occurrence, so each option written as enabled = true is switched
        // off, not just one. tickInterval 0 lies below its allowed range.
        Files.writeString(file, toml.replace("tickInterval = 20", "tickInterval = 0").replace("enabled = true", "enabled = false"));

        String out = launch(dir, "60", "/presence get", "quit");
        // No screen line appears, because the warning screen's flag is among those switched off.
        assertFalse(out.contains("[screen]"), out);
        // Three updates in 60 ticks: the interval is back to 20
        assertTrue(out.contains("| Alone: 3 |"), out);
        toml = Files.readString(file);
        // The out-of-range value was rewritten to its default in the file, while the in-range edit
        // was kept.
        assertTrue(toml.contains("tickInterval = 20") && toml.contains("enabled = false"), toml);
    }

    /**
     * Runs the launcher in a new JVM with this test's classpath and gameDir, feeds it the given
     * input lines and returns its merged stdout and stderr.
     */
    private static String launch(Path dir, String... lines) throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", dir.toString())
                .redirectErrorStream(true).start();
        // Closing stdin after the last line tells the child its input has ended.
        p.getOutputStream().write((String.join("\n", lines) + "\n").getBytes());
        p.getOutputStream().close();
        // The output is read to its end before waitFor, so a full pipe cannot stall the child. A
        // non-zero exit fails the test with the output as its message.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), out);
        return out;
    }
}
