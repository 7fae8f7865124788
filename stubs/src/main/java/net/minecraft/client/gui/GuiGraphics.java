// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

/**
 * Records each drawn string with its position instead of rendering it; fill draws nothing, unlike
 * Minecraft.
 */
public final class GuiGraphics {
	public final List<Text> strings = new ArrayList<>();

	public void fill(int minX, int minY, int maxX, int maxY, int color) {}

	public void drawCenteredString(Font font, Component text, int x, int y, int color) {
		drawString(font, text.getString(), x - font.width(text.getString()) / 2, y, color, true);
	}

	public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
		strings.add(new Text(text, x, y, color));
		return x + font.width(text);
	}

	public record Text(String text, int x, int y, int color) {}
}
