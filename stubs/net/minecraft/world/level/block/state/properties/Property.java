// Stand-in for Minecraft's Property (the game itself is not available here).
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {

    private final String name;

    public Property(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
