/*
 * Spawns one doppelganger on the server, lets a tick carry it to the client, and renders the
 * client copy through a recording vertex consumer. The checks cover the renderer type, shadow and
 * texture, the model parts' pose and visibility, and the transform the model is drawn with.
 */
package dev.enderman.unknowninstance.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.enderman.unknowninstance.Game;
import dev.enderman.unknowninstance.ModEntities;
import dev.enderman.unknowninstance.entity.DoppelgangerEntity;

import java.util.Collections;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class DoppelgangerRendererTest {

    @Test
    @SuppressWarnings("unchecked")
    void theClientDrawsEachDoppelgangerAsAStillPlayerModelTurnedByItsYaw() {
        Game.reset();
        DoppelgangerEntity e = ModEntities.DOPPELGANGER.get().create(Game.level());
        e.m_6034_(20, 64, 20);
        e.m_146922_(30);
        Game.capture(() -> Game.level().m_7967_(e));
        // One tick sends the new entity to the client level.
        Game.ticks(1);
        Entity shown = Game.mc.f_91073_.entitiesForRendering().stream().filter(c -> c.getId() == e.getId()).findFirst().orElseThrow();

        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) Game.mc.renderer(shown.getType());
        assertInstanceOf(DoppelgangerRenderer.class, renderer);
        assertEquals(0f, renderer.shadowRadius());
        ResourceLocation texture = new ResourceLocation("unknowninstance", "textures/entities/steve.png");
        assertEquals(texture, renderer.m_5478_(shown));

        PoseStack pose = new PoseStack();
        VertexConsumer[] drawn = new VertexConsumer[1];
        // The buffer lambda keeps the consumer it creates, so its render type, part list and pose
        // can be read back afterwards.
        renderer.m_7392_(shown, shown.getYRot(), 1f, pose, type -> drawn[0] = new VertexConsumer(type), 0xF000F0);
        assertEquals(texture, drawn[0].renderType.texture());
        assertFalse(drawn[0].young);
        // Seven parts, each with zero rotation and visible, make a still model.
        assertEquals(Collections.nCopies(7, "0.0 0.0 0.0 visible"), drawn[0].parts);
        // The model's face looks along -Z, its head is up -Y and its feet are at y 1.501
        Matrix4f m = drawn[0].pose;
        Vec3 look = shown.m_20154_();
        Vector3f face = m.transformDirection(new Vector3f(0, 0, -1));
        // Pitch is 0, so the look vector is flat and the face should point along it.
        assertTrue(face.equals(new Vector3f((float) look.f_82479_, 0, (float) look.f_82481_), 1e-5f), face.toString());
        assertTrue(m.transformDirection(new Vector3f(0, -1, 0)).equals(new Vector3f(0, 1, 0), 1e-5f));
        assertTrue(m.transformPosition(new Vector3f(0, 1.501f, 0)).equals(new Vector3f(), 1e-5f));
        // Depth back at 1 means every push made during render was popped.
        assertEquals(1, pose.depth());
    }
}
