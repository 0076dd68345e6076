// Stand-in for Minecraft's Screen (the game itself is not available here).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {

    // Key flags the launcher sets
    public static boolean shiftDown, controlDown;

    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = new Font();
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_86600_() {
    }

    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        for (AbstractWidget widget : renderables) widget.render(gfx, f_96547_);
    }

    /**
     * One flat translucent fill here, unlike the game's background, which is drawn as a gradient
     * or a texture.
     */
    public void m_280273_(GuiGraphics gfx) {
        gfx.m_280509_(0, 0, f_96543_, f_96544_, 0xC0000000);
    }

    protected void m_169413_() {
        renderables.clear();
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        // A copy, since onPress may clear and rebuild the widgets
        for (AbstractWidget widget : List.copyOf(renderables)) {
            if (widget.isMouseOver(mouseX, mouseY)) {
                widget.onPress();
                return true;
            }
        }
        return false;
    }

    /**
     * Scrolling is ignored here, while the game's screen passes it on to the widget under the
     * mouse.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public boolean m_7043_() {
        return true;
    }

    public boolean m_6913_() {
        return true;
    }

    public static boolean m_96638_() {
        return shiftDown;
    }

    public static boolean m_96637_() {
        return controlDown;
    }
}
