// Stand-in for Minecraft's Block (the game itself is not available here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {

    final String name;
    final boolean solid;
    BlockState defaultState;

    public Block(String name, boolean solid) {
        this.name = name;
        this.solid = solid;
        // Each block gets one default state, whereas Minecraft builds every property combination.
        this.defaultState = new BlockState(this);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    @Override
    public String toString() {
        return name;
    }
}
