// Stand-in of Minecraft's GuiGraphics: a 320x240 GUI whose drawing calls are printed.
package net.minecraft.client.gui;

import java.io.PrintStream;

public class GuiGraphics {
    private final PrintStream out;

    public GuiGraphics(PrintStream out) { this.out = out; }
    public int m_280182_() { return 320; }
    public int m_280206_() { return 240; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        out.printf("[draw] fill %d,%d to %d,%d color #%08X%n", x1, y1, x2, y2, color);
    }

    /**
     * Unlike Minecraft, this ignores font and colour and does not centre the text.
     */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        out.printf("[draw] text \"%s\" at %d,%d%n", text, x, y);
    }
}
