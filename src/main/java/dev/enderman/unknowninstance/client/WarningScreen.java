/*
 * Shows a full-screen, terminal-style warning whose lines type themselves out two characters per
 * tick, then offers CONTINUE and DISCONNECT buttons. The tick method advances a reveal cursor
 * (revealedLines, charInLine) and adds the buttons once every line is out. The render method reads
 * the same counters to draw finished lines, the partial line with a blinking block cursor, and a
 * blinking prompt. A re-init resets buttonsAdded so that the next tick builds the buttons again.
 */
package dev.enderman.unknowninstance.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class WarningScreen extends Screen {

    /**
     * Seventeen rows drawn top to bottom, 11 pixels apart and each centred on its own width. Empty
     * strings give blank rows, and getLineColor picks each row's colour from its prefix.
     */
    private static final String[] LINES = {
            "══════════════════════════════════════",
            "   WORLD INTEGRITY VERIFICATION",
            "══════════════════════════════════════",
            "",
            "[WARN] Verification sequence incomplete.",
            "[ERR]  Chunk allocation table mismatch.",
            "[WARN] Unregistered observer thread detected.",
            "[ERR]  Entity manifest contains unlisted entries.",
            "",
            "Runtime environment cannot guarantee",
            "consistent simulation parameters.",
            "",
            "> Anomalous data signatures found in",
            "  world seed generation output.",
            "",
            "Proceed with current instance?",
            "══════════════════════════════════════"
    };

    /**
     * Index of the line being typed; every line above it is drawn in full. It reaches LINES.length
     * (17) when typing is done.
     */
    private int revealedLines = 0;
    /**
     * Characters of the current line shown so far. It can pass the line length by one, which
     * render clamps with Math.min.
     */
    private int charInLine = 0;
    /**
     * Counts every tick from construction and only drives the blink timing in render.
     */
    private int tickCount = 0;
    private boolean fullyRevealed = false;
    private boolean buttonsAdded = false;

    public WarningScreen() {
        super(Component.m_237113_(""));
    }

    @Override
    protected void m_7856_() {
        // A resize clears the widgets and runs this again, so the next tick adds the buttons anew.
        buttonsAdded = false;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        tickCount++;

        // The text moves forward on every call.
        if (!fullyRevealed) {
            if (revealedLines < LINES.length) {
                // Each tick adds two characters. For a 39-character line, charInLine is 38 after
                // 19 ticks, and tick 20 makes it 40 >= 39, which starts the next line; an empty
                // line takes a single tick.
                charInLine += 2;
                if (charInLine >= LINES[revealedLines].length()) {
                    charInLine = 0;
                    revealedLines++;
                }
            } else {
                // This runs one tick after the last line finishes, so the buttons appear a tick
                // after the text completes.
                fullyRevealed = true;
            }
        }

        // buttonsAdded makes sure the buttons are added only once per init, even though
        // fullyRevealed stays true.
        if (fullyRevealed && !buttonsAdded) {
            buttonsAdded = true;
            int centerX = this.f_96543_ / 2;
            // With 17 lines this puts the buttons at height / 2 + 95.
            int baseY = this.f_96544_ / 2 + LINES.length * 5 + 10;

            // CONTINUE spans centerX - 102 to centerX - 2 and DISCONNECT spans centerX + 2 to
            // centerX + 102, leaving a 4-pixel gap on the centre line.
            this.m_142416_(Button.m_253074_(
                            Component.m_237113_("§c> CONTINUE"),
                            b -> this.m_7379_())
                    .m_252987_(centerX - 102, baseY, 100, 20)
                    .m_253136_());

            this.m_142416_(Button.m_253074_(
                            Component.m_237113_("§7> DISCONNECT"),
                            b -> disconnect())
                    .m_252987_(centerX + 2, baseY, 100, 20)
                    .m_253136_());
        }
    }

    /**
     * Does nothing when f_96541_ is null. Otherwise it closes the connection returned by m_91403_
     * with a message if there is one, then always passes null to m_91152_.
     */
    private void disconnect() {
        if (this.f_96541_ != null) {
            if (this.f_96541_.m_91403_() != null) {
                this.f_96541_.m_91403_().m_104910_()
                        .m_129507_(Component.m_237113_("Connection terminated by user."));
            }
            this.f_96541_.m_91152_(null);
        }
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        this.m_280273_(gfx);
        // Covers the whole screen with black at alpha 0xE0, mostly hiding whatever m_280273_ drew.
        gfx.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xE0000000);

        // Half the block height is taken off the centre (17 * 5 = 85), so the text starts at
        // height / 2 - 85.
        int startY = this.f_96544_ / 2 - LINES.length * 5;
        int centerX = this.f_96543_ / 2;

        for (int i = 0; i < revealedLines && i < LINES.length; i++) {
            String line = LINES[i];
            int color = getLineColor(line);
            int lineX = centerX - this.f_96547_.m_92895_(line) / 2;
            gfx.m_280056_(this.f_96547_, line, lineX, startY + i * 11, color, false);
        }

        if (!fullyRevealed && revealedLines < LINES.length) {
            String partialLine = LINES[revealedLines].substring(
                    0, Math.min(charInLine, LINES[revealedLines].length()));
            int color = getLineColor(LINES[revealedLines]);
            // The line is centred on the finished line's width, not the partial text. Typing
            // therefore grows rightward from where the full line will sit, and the text does not
            // shift as it grows.
            int lineX = centerX - this.f_96547_.m_92895_(LINES[revealedLines]) / 2;
            gfx.m_280056_(this.f_96547_, partialLine, lineX, startY + revealedLines * 11, color, false);

            // The cursor blinks on a 10-tick cycle: it is shown when tickCount % 10 is 0 to 4 and
            // hidden when it is 5 to 9.
            if (tickCount % 10 < 5) {
                int cursorX = lineX + this.f_96547_.m_92895_(partialLine);
                gfx.m_280056_(this.f_96547_, "█", cursorX, startY + revealedLines * 11, 0xFFAA0000, false);
            }
        }

        // The prompt blinks on a slower 20-tick cycle and sits one row below the last line, at
        // startY + 17 * 11.
        if (fullyRevealed && tickCount % 20 < 10) {
            int lastLineY = startY + LINES.length * 11;
            gfx.m_280056_(this.f_96547_, "> _", centerX - 10, lastLineY, 0xFFAA0000, false);
        }

        // The superclass call comes last so that the buttons are painted over the text.
        super.m_88315_(gfx, mouseX, mouseY, partial);
    }

    /**
     * The checks run in order, so "[ERR]" and "[WARN]" lines win before the border test. Empty
     * lines fall through to grey, though they draw nothing.
     */
    private int getLineColor(String line) {
        if (line.startsWith("[ERR]")) return 0xFFFF4444;
        if (line.startsWith("[WARN]")) return 0xFFFFAA00;
        if (line.startsWith("═") || line.contains("══")) return 0xFF666666;
        if (line.startsWith(">")) return 0xFFCC4444;
        return 0xFFAAAAAA;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
