// Stand-in for Minecraft's Tag (the game itself is not available here).
package net.minecraft.nbt;

public interface Tag {
}
