// Stand-in for Minecraft's OverlayTexture (the game itself is not available here).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {

    public static final int f_118083_ = 655360;
}
