// Stand-in for Minecraft's VertexConsumer (the game itself is not available here).
package com.mojang.blaze3d.vertex;

import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.RenderType;

// Nothing is drawn: the buffer keeps what the last model drawn into it was, for a test to read
public class VertexConsumer {

    public final RenderType renderType;
    public Matrix4f pose;
    public boolean young;
    public List<String> parts;

    public VertexConsumer(RenderType renderType) {
        this.renderType = renderType;
    }
}
