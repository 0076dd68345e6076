// Stand-in for Minecraft's Blocks (the game itself is not available here).
package net.minecraft.world.level.block;

public class Blocks {

    public static final Block f_50016_ = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
    public static final Block f_50652_ = new Block("cobblestone", true);
    public static final Block f_50081_ = new Block("torch", false);
    public static final Block f_50082_ = new Block("wall_torch", false);
    public static final DoorBlock OAK_DOOR = new DoorBlock("oak_door");
}
