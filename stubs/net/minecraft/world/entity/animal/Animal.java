// Stand-in for Minecraft's Animal (the game itself is not available here).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/**
 * Concrete here, with a cow type, while Minecraft's Animal is abstract and extends AgeableMob.
 */
public class Animal extends Entity {

    public static final EntityType<Animal> TYPE = new EntityType<>((type, level) -> new Animal(level), 0.9f, 1.4f, "minecraft:cow");

    private final LookControl lookControl = new LookControl();
    private final PathNavigation navigation = new PathNavigation();

    public Animal(Level level) {
        super(TYPE, level);
    }

    public LookControl m_21563_() { return lookControl; }
    public PathNavigation m_21573_() { return navigation; }
}
