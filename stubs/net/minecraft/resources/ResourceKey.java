// Stand-in for Minecraft's ResourceKey (the game itself is not available here).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
