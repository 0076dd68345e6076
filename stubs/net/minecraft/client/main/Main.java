// Stand-in for Minecraft's launcher (the game itself is not available here): loads the mod, starts
// the integrated server and the client, and plays the player's part from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;

public class Main {

    public static void main(String[] args) throws Exception {
        // Headless AWT, since the GUI is only ever drawn into images here and never to a window.
        System.setProperty("java.awt.headless", "true");
        Path gameDir = Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : "run");
        ModLoader.load(gameDir);
        Minecraft mc = start(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; mc.running && (line = in.readLine()) != null; ) {
            input(mc, gameDir, line.trim());
        }
        if (mc.running) mc.logOut();
    }

    // The world's server with one player, "Player", and the client logged in as that player
    public static Minecraft start(Path gameDir) {
        MinecraftServer server = new MinecraftServer(gameDir);
        server.start();
        Minecraft mc = new Minecraft();
        mc.logIn(server, server.addPlayer("Player", 0.5, 64, 0.5));
        return mc;
    }

    public static void input(Minecraft mc, Path gameDir, String line) throws Exception {
        List<String> words = List.of(line.split(" +"));
        if (line.startsWith("/")) {
            try {
                mc.server.runCommand(line.substring(1), new CommandSourceStack(mc.serverPlayer));
            } catch (CommandSyntaxException e) {
                Minecraft.show("[error] " + e.getMessage());
            }
        } else if (line.matches("\\d+")) {
            // Ticks run back to back as fast as they can, not on the game's fixed clock of 20 per
            // second.
            for (int i = Integer.parseInt(line); i > 0 && mc.running; i--) mc.runTick();
        } else if (line.equals("config")) {
            ConfigScreenHandler.ConfigScreenFactory factory =
                    ModLoadingContext.get().getExtension(ConfigScreenHandler.ConfigScreenFactory.class);
            mc.m_91152_(factory.screenFunction().apply(mc, mc.screen));
        } else if (words.get(0).equals("click") && mc.screen != null) {
            Screen.shiftDown = words.contains("shift");
            Screen.controlDown = words.contains("ctrl");
            mc.screen.m_6375_(Double.parseDouble(words.get(1)), Double.parseDouble(words.get(2)), words.contains("right") ? 1 : 0);
            Screen.shiftDown = Screen.controlDown = false;
        } else if (words.get(0).equals("scroll") && mc.screen != null) {
            mc.screen.m_6050_(0, 0, Double.parseDouble(words.get(1)));
        } else if (line.equals("screenshot")) {
            Path dir = Files.createDirectories(gameDir.resolve("screenshots"));
            Path file;
            for (int n = 1; Files.exists(file = dir.resolve(n + ".png")); n++) ;
            ImageIO.write(mc.drawGui(), "png", file.toFile());
            System.out.println(file);
        } else if (line.equals("quit")) {
            mc.logOut();
        } else if (!line.isEmpty()) {
            Minecraft.show("[error] Unknown input: " + line);
        }
    }
}
