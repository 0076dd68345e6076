// Stand-in for Minecraft's SoundSource (the game itself is not available here).
package net.minecraft.sounds;

public enum SoundSource {
    AMBIENT
}
