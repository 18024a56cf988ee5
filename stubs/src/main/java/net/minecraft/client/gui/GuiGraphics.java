// Stand-in for Minecraft's GuiGraphics: records what it is asked to draw, so a screen can be read back as text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<String> text = new ArrayList<>();
    private final List<String> fills = new ArrayList<>();

    public int drawString(Font font, Component component, int x, int y, int color, boolean dropShadow) {
        return drawString(font, component.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, String string, int x, int y, int color, boolean dropShadow) {
        text.add(string);
        return x + font.width(string);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(String.format("%d,%d..%d,%d #%08X", minX, minY, maxX, maxY, color));
    }

    /** The strings drawn, in order. */
    public List<String> text() {
        return text;
    }

    /** The rectangles filled, as "minX,minY..maxX,maxY #AARRGGBB". */
    public List<String> fills() {
        return fills;
    }
}
