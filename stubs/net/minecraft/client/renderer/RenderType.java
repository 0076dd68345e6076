// Stand-in for Minecraft's RenderType (the game itself is not available here).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
}
