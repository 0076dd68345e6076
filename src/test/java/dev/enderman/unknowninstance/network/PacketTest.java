/*
 * Sends each network packet type to the player through NetworkHandler and reads the client's
 * reaction from the log that Game.ticks returns, as sound, chat and fog lines. The tests cover
 * that every field crosses the channel, which sound ids play which sounds, how a fog packet's
 * density rises and falls over its duration, and the limit that keeps the fog's far plane beyond
 * its near plane.
 */
package dev.enderman.unknowninstance.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.enderman.unknowninstance.Game;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PacketTest {

    @BeforeEach
    void setUp() {
        Game.reset();
    }

    private static void send(Object packet) {
        NetworkHandler.sendToPlayer(packet, Game.player());
    }

    @Test
    void eachMessageCrossesTheChannelIntact() {
        send(new AudioPacket(3, 1.5, 65, -2.5, 0.4f, 0.8f));
        // The § colour code does not appear in the chat line checked below, while the rest of the
        // text arrives unchanged.
        send(new RealityDriftPacket(2, "§7[Server] Entity count: %INCORRECT%"));
        // The anomaly packet adds no line in either of the two ticks checked.
        send(new AnomalyPacket());
        send(new FogPacket(0.05f, 100));

        // Id 3 is presence_door in the next test's table, and volume and pitch print to two
        // decimal places. On the second tick the density is 0.002: far = 192 − 192 × 0.002 × 8 ≈
        // 188.9, and near = 144 − 192 × 0.002 × 8 × 0.3 ≈ 143.1.
        assertEquals("[sound] unknowninstance:presence_door at 1.5 65.0 -2.5 volume 0.40 pitch 0.80\n"
                + "[chat] [Server] Entity count: %INCORRECT%\n", Game.ticks(1));
        // The fog's density is 0.001 more each tick: the second tick's shows
        assertEquals("[fog] far 188.9 near 143.1\n", Game.ticks(1));
    }

    @Test
    void everySoundIdPlaysItsRegisteredSoundAndNoOtherIdPlaysAny() {
        // The expected log holds exactly the eleven names for ids 0 to 10 in order, so ids -1 and
        // 11 must play nothing.
        for (int id = -1; id <= 11; id++) send(new AudioPacket(id, 0, 64, 0, 1f, 1f));
        String[] names = {"presence_whisper", "presence_footstep", "presence_ambient", "presence_door",
                "presence_breath", "presence_static", "presence_heartbeat", "observer_ambient",
                "custom_whisper", "custom_ambient", "custom_drone"};
        StringBuilder expected = new StringBuilder();
        for (String name : names) {
            expected.append("[sound] unknowninstance:").append(name).append(" at 0.0 64.0 0.0 volume 1.00 pitch 1.00\n");
        }
        assertEquals(expected.toString(), Game.ticks(1));
    }

    @Test
    void fogThickensOverTheFirstHalfAndThinsOverTheSecond() {
        send(new FogPacket(0.02f, 100));
        List<Float> far = new ArrayList<>();
        // Records the far plane on every tick the fog event is canceled. The supplier always
        // returns false, so all 300 ticks run.
        String out = Game.ticksUntil(300, () -> {
            if (Game.mc.fog != null && Game.mc.fog.isCanceled()) far.add(Game.mc.fog.getFarPlaneDistance());
            return false;
        });
        // peak is the index of the nearest far plane. Before it each value must fall, and after it
        // none may rise.
        int peak = far.indexOf(far.stream().min(Float::compare).orElseThrow());
        for (int i = 1; i < far.size(); i++) {
            assertTrue(i <= peak ? far.get(i) < far.get(i - 1) : far.get(i) >= far.get(i - 1), "frame " + i);
        }
        // Deepest halfway: the far plane pulled in by far × density × 8
        assertEquals(192 - 192 * 0.02f * 8, far.get(peak), 0.1f);
        // The deepest point must be recorded between the 41st and 51st ticks, around the middle of
        // the 100-tick fog.
        assertTrue(peak > 40 && peak < 52, "peak at " + peak);
        assertTrue(out.endsWith("[fog] clear\n"), out);
    }

    @Test
    void thickFogKeepsTheFarPlaneTenBeyondTheNearPlane() {
        send(new FogPacket(0.06f, 40));
        Game.ticks(20);
        // 192 × 0.06 × 8 would pull it to 99.8, inside the near plane of 144
        assertEquals(154, Game.mc.fog.getFarPlaneDistance());
        // The near plane is pulled in by 0.3 of the same amount: 144 − 27.648 ≈ 116.35. The far
        // plane is held at 154, which is the near plane of 144 plus 10.
        assertEquals(144 - 192 * 0.06f * 8 * 0.3f, Game.mc.fog.getNearPlaneDistance(), 0.01f);
    }
}
