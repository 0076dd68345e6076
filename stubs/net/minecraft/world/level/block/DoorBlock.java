// Stand-in for Minecraft's DoorBlock (the game itself is not available here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {

    public static final BooleanProperty f_52727_ = new BooleanProperty("open");
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = new EnumProperty<>("half");

    public DoorBlock(String name) {
        super(name, false);
        // Minecraft's door also has facing, hinge and powered properties, which are absent here.
        defaultState = defaultState.m_61124_(f_52727_, false).m_61124_(f_52730_, DoubleBlockHalf.LOWER);
    }
}
