// Stand-in for Minecraft's PathNavigation (the game itself is not available here).
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {

    private boolean stopped;

    public void m_26573_() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
