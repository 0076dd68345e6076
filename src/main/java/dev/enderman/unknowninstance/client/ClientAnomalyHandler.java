/*
 * Applies server-sent effects on the client. handleAudio plays the SOUNDS entry at the packet's
 * index. handleFog starts a fog envelope that tick advances once per client tick, and renderFog
 * turns the resulting density into narrower fog planes. reset clears the fog state on logout.
 */
package dev.enderman.unknowninstance.client;

import dev.enderman.unknowninstance.ModSounds;
import dev.enderman.unknowninstance.network.AnomalyPacket;
import dev.enderman.unknowninstance.network.AudioPacket;
import dev.enderman.unknowninstance.network.FogPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * All state is static and shared by handleFog, tick, renderFog and reset.
 */
public class ClientAnomalyHandler {

    private static float targetFogDensity = 0f;
    private static float currentFogDensity = 0f;
    /**
     * Counts down from the packet's duration. fogTotalTicks keeps the full length so the midpoint
     * can be found.
     */
    private static int fogTicksRemaining = 0;
    private static int fogTotalTicks = 0;

    // Sound IDs that map to sounds registered in ModSounds (0-10 indices)
    private static final RegistryObject<?>[] SOUNDS = {
            ModSounds.PRESENCE_WHISPER,
            ModSounds.PRESENCE_FOOTSTEP,
            ModSounds.PRESENCE_AMBIENT,
            ModSounds.PRESENCE_DOOR,
            ModSounds.PRESENCE_BREATH,
            ModSounds.PRESENCE_STATIC,
            ModSounds.PRESENCE_HEARTBEAT,
            ModSounds.OBSERVER_AMBIENT,
            ModSounds.CUSTOM_WHISPER,
            ModSounds.CUSTOM_AMBIENT,
            ModSounds.CUSTOM_DRONE
    };

    // No client-side handling for AnomalyPacket
    public static void handle(AnomalyPacket msg) { }

    /**
     * The packet's index must fall inside SOUNDS; out-of-range ids and entries that are not
     * SoundEvents are ignored without error. Order matters, since the server sends raw indices.
     */
    public static void handleAudio(AudioPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing plays while this client field is null, because the sound is played through it.
        if (mc.f_91073_ == null) return;

        if (msg.soundId >= 0 && msg.soundId < SOUNDS.length) {
            Object obj = SOUNDS[msg.soundId].get();
            if (obj instanceof SoundEvent sound) {
                mc.f_91073_.m_7785_(msg.x, msg.y, msg.z,
                        sound, SoundSource.AMBIENT, msg.volume, msg.pitch, false);
            }
        }
    }

    public static void handleFog(FogPacket msg) {
        // A new packet replaces any envelope in progress and restarts it from the beginning.
        targetFogDensity = msg.density;
        fogTotalTicks = msg.durationTicks;
        fogTicksRemaining = msg.durationTicks;
    }

    /**
     * For a 100-tick envelope, half is 50. At 99 remaining, density is 1 - 49/50 = 0.02 of target,
     * it peaks at 50 remaining, and it falls to 0 at 0 remaining.
     */
    public static void tick() {
        if (fogTicksRemaining > 0) {
            fogTicksRemaining--;
            // Ramp in first half, ramp out second half
            int half = fogTotalTicks / 2;
            if (fogTicksRemaining > half) {
                float progress = 1f - ((float)(fogTicksRemaining - half) / half);
                currentFogDensity = targetFogDensity * progress;
            } else {
                float progress = (float)fogTicksRemaining / half;
                currentFogDensity = targetFogDensity * progress;
            }
        } else {
            // Once the envelope ends, any leftover density fades by 0.001 per tick.
            currentFogDensity = Math.max(0f, currentFogDensity - 0.001f);
        }
    }

    public static void renderFog(ViewportEvent.RenderFog event) {
        if (currentFogDensity > 0.001f) {
            float near = event.getNearPlaneDistance();
            float far = event.getFarPlaneDistance();
            // Subtle fog shift
            float reduction = far * currentFogDensity * 8f;
            event.setFarPlaneDistance(Math.max(near + 10f, far - reduction));
            event.setNearPlaneDistance(Math.max(0f, near - reduction * 0.3f));
            // Forge applies the changed plane distances only when the event is canceled.
            event.setCanceled(true);
        }
    }

    public static void reset() {
        currentFogDensity = 0f;
        targetFogDensity = 0f;
        fogTicksRemaining = 0;
    }
}
