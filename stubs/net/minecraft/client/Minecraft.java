// Stand-in for Minecraft's client (the game itself is not available here).
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkRegistry;

public class Minecraft {

    // An 854 × 480 window at GUI scale 2
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;

    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public Screen screen;
    public MinecraftServer server;
    public ServerPlayer serverPlayer;
    public boolean running = true;
    // The fog of the last frame, as the mod left it
    public ViewportEvent.RenderFog fog;
    private final ToastComponent toasts = new ToastComponent();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = EntityRenderers.create(new EntityRendererProvider.Context());
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public ToastComponent m_91300_() { return toasts; }
    public ClientPacketListener m_91403_() { return connection; }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        // Screens get a fixed GUI size here, not one scaled from a real window.
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        show("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    // Joins the integrated server's world as its player, if every mod channel accepts the other side
    public void logIn(MinecraftServer server, ServerPlayer player) {
        if (!NetworkRegistry.acceptsLogin()) {
            show("[disconnected] Incompatible mod channel versions");
            running = false;
            return;
        }
        this.server = server;
        this.serverPlayer = player;
        f_91073_ = new ClientLevel();
        f_91074_ = new LocalPlayer(f_91073_);
        connection = new ClientPacketListener(this, f_91073_);
        player.client = connection;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    // Leaves the world: the world is saved and the game ends
    public void logOut() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        serverPlayer.client = null;
        f_91073_ = null;
        f_91074_ = null;
        connection = null;
        running = false;
        try {
            server.stop();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // One game tick: the server (unless a pause screen is open), the client, then a frame
    public void runTick() {
        // The integrated server ticks on this thread, inside the client tick, rather than on its
        // own thread as in the game.
        if (screen == null || !screen.m_7043_()) server.tick();
        if (!running) return;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (connection != null) connection.runQueued();
        if (screen != null) screen.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        frame();
    }

    @SuppressWarnings("unchecked")
    private void frame() {
        // The fog planes start from fixed distances here, whereas the game derives them from the
        // render distance.
        ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(144, 192);
        boolean changed = MinecraftForge.EVENT_BUS.post(event);
        if (changed && (fog == null || !fog.isCanceled())) {
            show(String.format("[fog] far %.1f near %.1f", event.getFarPlaneDistance(), event.getNearPlaneDistance()));
        } else if (!changed && fog != null && fog.isCanceled()) {
            show("[fog] clear");
        }
        fog = event;
        for (Entity e : f_91073_.entitiesForRendering()) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(e.getType());
            // Entities are drawn once per tick, with a fixed partial tick, a fixed light value and
            // a fresh pose stack, rather than once per rendered frame.
            if (renderer != null) renderer.m_7392_(e, e.getYRot(), 1f, new PoseStack(), VertexConsumer::new, 0xF000F0);
        }
    }

    public EntityRenderer<?> renderer(EntityType<?> type) {
        return renderers.get(type);
    }

    public BufferedImage drawGui() {
        GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        if (screen != null) screen.m_88315_(graphics, -1, -1, 1f);
        return graphics.image();
    }

    // One line of what the player would see or hear
    public static void show(String line) {
        System.out.println(Component.strip(line));
    }
}
