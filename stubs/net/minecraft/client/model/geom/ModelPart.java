// Stand-in for Minecraft's ModelPart (the game itself is not available here).
package net.minecraft.client.model.geom;

public class ModelPart {

    public float f_104203_, f_104204_, f_104205_;
    public boolean visible = true;

    @Override
    public String toString() {
        return f_104203_ + " " + f_104204_ + " " + f_104205_ + (visible ? " visible" : " hidden");
    }
}
