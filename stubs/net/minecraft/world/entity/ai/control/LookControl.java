// Stand-in for Minecraft's LookControl (the game itself is not available here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {

    private Entity lookAt;

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
        lookAt = entity;
    }

    public Entity lookAt() {
        return lookAt;
    }
}
