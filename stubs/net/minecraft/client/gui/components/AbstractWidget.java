// Stand-in for Minecraft's AbstractWidget (the game itself is not available here).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    public final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    /**
     * Here any widget inside its bounds counts as under the mouse, while the game's widget also
     * requires it to be active and visible.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    // What a left click on the widget does
    public abstract void onPress();

    public void render(GuiGraphics gfx, Font font) {
        gfx.m_280509_(x, y, x + width, y + height, 0xFF000000);
        gfx.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
        gfx.m_280653_(font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
