// Stand-in for Minecraft's ClientGamePacketListener (the game itself is not available here).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;

// What the server tells the client
public interface ClientGamePacketListener {
    void addEntity(EntityType<?> type, int id, double x, double y, double z, float yRot);
    void moveEntity(int id, double x, double y, double z, float yRot);
    void removeEntity(int id);
    void blockChanged(BlockPos pos, BlockState state);
    void systemChat(Component message, boolean actionBar);
    void customPayload(ResourceLocation channel, FriendlyByteBuf buf);
}
