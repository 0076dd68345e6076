// Stand-in for Minecraft's EntityRenderer (the game itself is not available here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {

    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    // The base draws only a name tag, and entities here have no names
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    public abstract ResourceLocation m_5478_(T entity);

    public float shadowRadius() {
        return f_114477_;
    }
}
