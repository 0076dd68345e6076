// Stand-in for Minecraft's HumanoidModel (the game itself is not available here).
package net.minecraft.client.model;

import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class HumanoidModel {

    public boolean f_102610_;
    public final ModelPart f_102808_ = new ModelPart(), f_102809_ = new ModelPart(), f_102810_ = new ModelPart(),
            f_102811_ = new ModelPart(), f_102812_ = new ModelPart(), f_102813_ = new ModelPart(), f_102814_ = new ModelPart();

    /**
     * The root is ignored and each part is a fresh one, while the game's model takes its parts
     * from the children of root.
     */
    public HumanoidModel(ModelPart root) {
    }

    private List<ModelPart> parts() {
        return List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_);
    }

    public void m_8009_(boolean visible) {
        parts().forEach(p -> p.visible = visible);
    }

    public RenderType m_103119_(ResourceLocation texture) {
        return new RenderType(texture);
    }

    // Records the pose and the parts' state of this draw in the buffer
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        buffer.pose = new Matrix4f(poseStack.pose());
        buffer.young = f_102610_;
        buffer.parts = parts().stream().map(ModelPart::toString).toList();
    }
}
