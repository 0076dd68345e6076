// Stand-in for Minecraft's BooleanProperty (the game itself is not available here).
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends Property<Boolean> {

    public BooleanProperty(String name) {
        super(name);
    }
}
