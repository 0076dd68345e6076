/*
 * Handles client-side session events. Logging in arms a warning screen, which the tick handler
 * shows once, after a short delay, if the config allows it. Every END-phase client tick also
 * advances both the anomaly and reality handlers, so their timers depend on this subscriber.
 * Logging out disarms the warning and resets both handlers, which also restores any gamma changed
 * by a glitch.
 */
package dev.enderman.unknowninstance.client;

import dev.enderman.unknowninstance.Config;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only event handler.
 * Shows the Warning Screen after each login.
 */
@Mod.EventBusSubscriber(modid = "unknowninstance", value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Keeps the warning to one display per login, even though pendingWarning is rearmed only by
     * login.
     */
    private static boolean warningShownThisSession = false;
    private static boolean pendingWarning = false;
    private static int warningDelay = 0;

    @SubscribeEvent
    public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        pendingWarning = true;
        warningDelay = 0;
        warningShownThisSession = false;
    }

    @SubscribeEvent
    public static void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        warningShownThisSession = false;
        pendingWarning = false;
        ClientAnomalyHandler.reset();
        ClientRealityHandler.reset();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The delay counts only while this player field is non-null, so ticks spent before it is
        // set do not count.
        Minecraft mc = Minecraft.m_91087_();

        // Wait ~1 second after login before showing warning
        if (pendingWarning && mc.f_91074_ != null && !warningShownThisSession) {
            warningDelay++;
            // The warning fires on the 21st counted tick, about one second at 20 ticks per second.
            // It is marked as shown even when the config disables the screen.
            if (warningDelay > 20) {
                pendingWarning = false;
                warningShownThisSession = true;
                if (Config.WARNING_SCREEN_ENABLED.get()) {
                    mc.m_91152_(new WarningScreen());
                }
            }
        }

        ClientAnomalyHandler.tick();
        ClientRealityHandler.tick();
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        ClientAnomalyHandler.renderFog(event);
    }
}
