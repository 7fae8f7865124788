// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;
import net.minecraft.locale.Language;

/**
 * Resolves translatable text on each getString call.
 */
public final class MutableComponent implements Component {
	private final String text;
	private final boolean translated;
	private Style style = Style.EMPTY;

	MutableComponent(String text, boolean translated) {
		this.text = text;
		this.translated = translated;
	}

	public MutableComponent withStyle(UnaryOperator<Style> change) {
		style = change.apply(style);
		return this;
	}

	@Override
	public Style getStyle() { return style; }

	@Override
	public String getString() { return translated ? Language.getOrDefault(text) : text; }
}
