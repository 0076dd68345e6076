// Stand-in for Minecraft's TickTask (the game itself is not available here).
package net.minecraft.server;

public record TickTask(int tick, Runnable runnable) {
}
