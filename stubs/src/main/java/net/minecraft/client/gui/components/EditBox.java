// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Appends each typed character to the end, with no cursor, length limit or filter such as
 * Minecraft's box has.
 */
public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private Component hint;
	private Consumer<String> responder;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public void setHint(Component hint) { this.hint = hint; }

	public void setResponder(Consumer<String> responder) { this.responder = responder; }

	public String getValue() { return value; }

	@Override
	public boolean charTyped(char character, int modifiers) {
		value += character;
		if (responder != null) responder.accept(value);
		return true;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		boolean showHint = value.isEmpty() && hint != null;
		graphics.drawString(font, showHint ? hint.getString() : value, x + 4, y + 6, showHint ? 0x808080 : 0xE0E0E0, true);
	}
}
