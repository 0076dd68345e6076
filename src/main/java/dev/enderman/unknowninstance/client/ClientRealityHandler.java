/*
 * Carries out reality-drift effects on the client. handle either shows a message or toast right
 * away, or starts a timed glitch. tick, called each client tick, flickers gamma around a saved
 * value and counts down the time-drift timer that hasTimeDrift reports. reset restores the saved
 * gamma and clears both timers.
 */
package dev.enderman.unknowninstance.client;

import dev.enderman.unknowninstance.network.RealityDriftPacket;
import dev.enderman.unknowninstance.reality.RealityDriftSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;

public class ClientRealityHandler {

    private static int uiGlitchTicks = 0;
    private static int timeDriftTicks = 0;
    /**
     * Set to -1 when no gamma value is saved; any value of 0 or more must be restored before
     * clearing it.
     */
    private static double savedGamma = -1;

    /**
     * Does nothing if no player is present. Unknown drift types fall through the switch with no
     * effect.
     */
    public static void handle(RealityDriftPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        switch (msg.driftType) {
            case RealityDriftSystem.DRIFT_FAKE_SLEEP:
                // Grey action-bar message
                mc.f_91074_.m_5661_(Component.m_237113_("§7" + msg.payload), true);
                break;

            case RealityDriftSystem.DRIFT_FAKE_ADVANCEMENT:
                // System toast
                mc.m_91300_().m_94922_(new SystemToast(
                        SystemToast.SystemToastIds.TUTORIAL_HINT,
                        Component.m_237113_("Advancement Made!"),
                        Component.m_237113_(msg.payload)
                ));
                break;

            case RealityDriftSystem.DRIFT_CHAT_GLITCH:
                // Chat message
                mc.f_91074_.m_5661_(Component.m_237113_(msg.payload), false);
                break;

            case RealityDriftSystem.DRIFT_UI_GLITCH:
                // Brief gamma flicker
                if (uiGlitchTicks <= 0) {
                    // Gamma is saved only when no glitch is running, so a second packet
                    // mid-flicker does not capture the raised value.
                    savedGamma = mc.f_91066_.m_231927_().m_231551_();
                }
                // Lasts 15 to 34 ticks, and a new packet restarts the timer.
                uiGlitchTicks = 15 + (int)(Math.random() * 20);
                break;

            case RealityDriftSystem.DRIFT_TIME_FEEL:
                // Lasts 40 to 79 ticks. This handler only counts it down; hasTimeDrift exposes it.
                timeDriftTicks = 40 + (int)(Math.random() * 40);
                break;
        }
    }

    public static void tick() {
        if (uiGlitchTicks > 0) {
            uiGlitchTicks--;
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91066_ != null) {
                // Subtle gamma flicker
                if (uiGlitchTicks > 0) {
                    // The value alternates every two ticks: saved + 0.5 when the remainder is 0
                    // and saved when it is 2, so the screen flashes brighter every fourth tick.
                    if (uiGlitchTicks % 4 == 0) {
                        mc.f_91066_.m_231927_().m_231514_(savedGamma + 0.5);
                    } else if (uiGlitchTicks % 4 == 2) {
                        mc.f_91066_.m_231927_().m_231514_(savedGamma);
                    }
                } else if (savedGamma >= 0) {
                    mc.f_91066_.m_231927_().m_231514_(savedGamma);
                    savedGamma = -1;
                }
            }
        }

        if (timeDriftTicks > 0) {
            timeDriftTicks--;
        }
    }

    public static boolean hasUiGlitch() { return uiGlitchTicks > 0; }
    public static boolean hasTimeDrift() { return timeDriftTicks > 0; }

    public static void reset() {
        // Restores gamma even if logout cuts a flicker short.
        if (savedGamma >= 0) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91066_ != null) mc.f_91066_.m_231927_().m_231514_(savedGamma);
            savedGamma = -1;
        }
        uiGlitchTicks = 0;
        timeDriftTicks = 0;
    }
}
