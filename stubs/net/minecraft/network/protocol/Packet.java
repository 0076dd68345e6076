// Stand-in for Minecraft's Packet (the game itself is not available here).
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
