// Stand-in for Minecraft's Player (the game itself is not available here).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {

    private static final EntityType<Player> TYPE = new EntityType<>(null, 0.6f, 1.8f, "minecraft:player");

    protected Player(Level level) {
        super(TYPE, level);
    }

    public abstract void m_5661_(Component message, boolean actionBar);

    @Override
    protected double eyeHeight() {
        // Always 1.62 here, while Minecraft lowers a crouching player's eyes.
        return 1.62;
    }
}
