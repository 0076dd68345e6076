// Stand-in for Minecraft's EntityDataSerializer (the game itself is not available here).
package net.minecraft.network.syncher;

// Values stay in this process, so a serializer only names the value's type
public interface EntityDataSerializer<T> {
}
