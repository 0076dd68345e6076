/*
 * Draws DoppelgangerEntity as a player model in a fixed pose with a single texture and no shadow.
 * On every m_7392_ call, seven model parts have their three transform fields zeroed and all parts
 * are made visible, because the one model instance is shared across frames. The pose stack is then
 * pushed, turned by the entity yaw, flipped and shifted, the model drawn and the stack popped
 * before the base renderer runs.
 */
package dev.enderman.unknowninstance.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.enderman.unknowninstance.entity.DoppelgangerEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class DoppelgangerRenderer extends EntityRenderer<DoppelgangerEntity> {

    /**
     * Every entity uses this one texture; m_5478_ returns it too.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("unknowninstance", "textures/entities/steve.png");
    /**
     * Built once and reused, so any part field left changed carries over to the next draw.
     */
    private final PlayerModel model;

    public DoppelgangerRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0f; // No shadow!
        this.model = new PlayerModel(context.m_174023_(ModelLayers.f_171162_), false);
    }

    @Override
    public void m_7392_(DoppelgangerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Completely reset the player model parts to ensure zero animation plays.
        this.model.f_102610_ = false;

        // The same three fields are zeroed on each of seven parts; a part not listed here keeps
        // whatever values it last had.
        this.model.f_102808_.f_104203_ = 0.0F;
        this.model.f_102808_.f_104204_ = 0.0F;
        this.model.f_102808_.f_104205_ = 0.0F;

        this.model.f_102809_.f_104203_ = 0.0F;
        this.model.f_102809_.f_104204_ = 0.0F;
        this.model.f_102809_.f_104205_ = 0.0F;

        this.model.f_102810_.f_104203_ = 0.0F;
        this.model.f_102810_.f_104204_ = 0.0F;
        this.model.f_102810_.f_104205_ = 0.0F;

        this.model.f_102812_.f_104203_ = 0.0F;
        this.model.f_102812_.f_104204_ = 0.0F;
        this.model.f_102812_.f_104205_ = 0.0F;

        this.model.f_102811_.f_104203_ = 0.0F;
        this.model.f_102811_.f_104204_ = 0.0F;
        this.model.f_102811_.f_104205_ = 0.0F;

        this.model.f_102814_.f_104203_ = 0.0F;
        this.model.f_102814_.f_104204_ = 0.0F;
        this.model.f_102814_.f_104205_ = 0.0F;

        this.model.f_102813_.f_104203_ = 0.0F;
        this.model.f_102813_.f_104204_ = 0.0F;
        this.model.f_102813_.f_104205_ = 0.0F;

        // Make every model part visible
        this.model.m_8009_(true);

        // Pushed here and popped at 521, so these transforms do not reach the base renderer.
        poseStack.m_85836_();
        // Rotate model to face the entity's yaw properly. This comes before the flip, which would
        // otherwise turn it the other way.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        // Flip vertically so Steve isn't upside down.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Translate vertically to position the feet at origin
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        
        // The translate comes after the flip, so −1.501 along the flipped Y axis raises the model
        // by 1.501 units.
        RenderType renderType = this.model.m_103119_(TEXTURE);
        VertexConsumer vertexConsumer = buffer.m_6299_(renderType);
        
        // All four colour arguments are 1.0F, so the texture is drawn with no tint; packedLight is
        // passed through unchanged.
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        
        // Popped before the base call, so the name tag is drawn without the flip and shift.
        poseStack.m_85849_();

        // The base renderer draws the name tag
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(DoppelgangerEntity entity) {
        // Matches TEXTURE used for drawing.
        return TEXTURE;
    }
}
