// Stand-in for Minecraft's Button: pressed by a click.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Runs its press action on any accepted click.
 */
public class Button extends AbstractWidget {
	private final OnPress onPress;

	private Button(int[] box, Component message, OnPress onPress) {
		super(box[0], box[1], box[2], box[3], message);
		this.onPress = onPress;
	}

	public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		onPress.onPress(this);
		return true;
	}

	public interface OnPress {
		void onPress(Button button);
	}

	public static final class Builder {
		private final Component message;
		private final OnPress onPress;
		private int[] box = {0, 0, 150, 20};

		private Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder bounds(int x, int y, int width, int height) { box = new int[] {x, y, width, height}; return this; }

		/**
		 * The tooltip is dropped here, while Minecraft's builder attaches it to the button.
		 */
		public Builder tooltip(Tooltip tooltip) { return this; }

		public Button build() { return new Button(box, message, onPress); }
	}
}
