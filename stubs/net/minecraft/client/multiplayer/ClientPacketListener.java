// Stand-in for Minecraft's ClientPacketListener (the game itself is not available here).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkRegistry;

public class ClientPacketListener implements ClientGamePacketListener {

    private final Minecraft minecraft;
    private final ClientLevel level;
    private final Connection connection = new Connection();
    // Mod channel messages wait for the next client tick
    private final List<Runnable> queued = new ArrayList<>();

    public ClientPacketListener(Minecraft minecraft, ClientLevel level) {
        this.minecraft = minecraft;
        this.level = level;
    }

    public Connection m_104910_() {
        return connection;
    }

    public void runQueued() {
        List<Runnable> work = new ArrayList<>(queued);
        queued.clear();
        work.forEach(Runnable::run);
    }

    @Override
    public void addEntity(EntityType<?> type, int id, double x, double y, double z, float yRot) {
        level.addEntity(type, id, x, y, z, yRot);
    }

    @Override
    public void moveEntity(int id, double x, double y, double z, float yRot) {
        level.moveEntity(id, x, y, z, yRot);
    }

    @Override
    public void removeEntity(int id) {
        level.removeEntity(id);
    }

    @Override
    public void blockChanged(BlockPos pos, BlockState state) {
        // The change is only printed: unlike the game's client level, this one stores no blocks,
        // so nothing can read the new state back.
        Minecraft.show("[block] " + pos + " " + state);
    }

    @Override
    public void systemChat(Component message, boolean actionBar) {
        minecraft.f_91074_.m_5661_(message, actionBar);
    }

    @Override
    public void customPayload(ResourceLocation channel, FriendlyByteBuf buf) {
        queued.add(() -> NetworkRegistry.channel(channel).receive(buf));
    }
}
