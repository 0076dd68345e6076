// Stand-in for Minecraft's GuiGraphics (the game itself is not available here).
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;

/**
 * Draws into an in-memory AWT image with a system monospaced font, rather than with the game's own
 * font and GPU rendering.
 */
public class GuiGraphics {

    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    public BufferedImage image() {
        return image;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        text = Component.strip(text);
        if (shadow) drawText(text, x + 1, y + 1, (argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2);
        drawText(text, x, y, argb);
        return x + font.m_92895_(text);
    }

    // One character per 6 px cell, matching Font's width; the baseline sits 8 px below the top
    private void drawText(String text, int x, int y, int argb) {
        g.setColor(new Color(argb, true));
        for (int i = 0; i < text.length(); i++) {
            g.drawString(String.valueOf(text.charAt(i)), x + i * 6, y + 8);
        }
    }

    public void m_280137_(Font font, String text, int x, int y, int argb) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, argb, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int argb) {
        m_280137_(font, text.getString(), x, y, argb);
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        g.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void m_280618_() {
        g.setClip(null);
    }
}
