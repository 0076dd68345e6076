// Stand-in for Minecraft's MobCategory (the game itself is not available here).
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
