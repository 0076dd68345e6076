// Stand-in for Minecraft's integrated server (the game itself is not available here).
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {

    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private int tickCount;

    public MinecraftServer(Path gameDir) {
        Path world = gameDir.resolve("saves").resolve("world");
        overworld = new ServerLevel(this, new DimensionDataStorage(world.resolve("data")));
    }

    public PlayerList m_6846_() { return playerList; }
    public int m_129921_() { return tickCount; }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        // Only the overworld exists here, so the nether and end keys give null, unlike Minecraft's
        // server.
        return key.equals(Level.f_46428_) ? overworld : null;
    }

    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        tickCount++;
    }

    public void stop() throws IOException {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        // Saving writes only the overworld's saved data, not chunks or players as Minecraft does.
        overworld.m_8895_().save();
        ServerLifecycleHooks.setCurrentServer(null);
    }

    public ServerPlayer addPlayer(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(overworld, name, 4);
        player.m_6034_(x, y, z);
        overworld.m_7967_(player);
        playerList.m_11314_().add(player);
        return player;
    }

    public int runCommand(String command, CommandSourceStack source) throws CommandSyntaxException {
        return commands.execute(command, source);
    }
}
