// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * Clicks go to the first widget under the mouse, which then takes focus; typed characters go to
 * the focused widget.
 */
public abstract class Screen {
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private AbstractWidget focused;
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;

	protected Screen(Component title) { this.title = title; }

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		widgets.clear();
		init();
	}

	protected void init() {}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		widgets.add(widget);
		return widget;
	}

	protected void setInitialFocus(AbstractWidget widget) { focused = widget; }

	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (AbstractWidget widget : widgets) widget.render(graphics, mouseX, mouseY, partialTick);
	}

	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (AbstractWidget widget : widgets) {
			if (widget.isMouseOver(mouseX, mouseY) && widget.mouseClicked(mouseX, mouseY, button)) {
				focused = widget;
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike Minecraft, scrolling reaches no widget.
	 */
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

	public boolean charTyped(char character, int modifiers) { return focused != null && focused.charTyped(character, modifiers); }

	public void onClose() { minecraft.setScreen(null); }

	public boolean isPauseScreen() { return true; }
}
