/*
 * Fixed set of glow tints, each pairing a string id with a packed 0xRRGGBB color that the orbit
 * renderer splits into channels.
 */
package io.github.pelnotra;

import javax.annotation.Nullable;

public enum GlowMaterial {
	AMETHYST("amethyst", 0x9A5CC6),
	COPPER("copper", 0xB4684D),
	DIAMOND("diamond", 0x6EECD2),
	EMERALD("emerald", 0x0EC754),
	GOLD("gold", 0xECD93F),
	IRON("iron", 0xBFC9C8),
	LAPIS("lapis", 0x1C4D9C),
	NETHERITE("netherite", 0x443A3B),
	QUARTZ("quartz", 0xF6EADF),
	REDSTONE("redstone", 0xBD2008);

	private final String id;
	private final int color;

	GlowMaterial(String id, int color) {
		this.id = id;
		this.color = color;
	}

	public String id() {
		return this.id;
	}

	public int color() {
		return this.color;
	}

	/**
	 * Linear scan over values(); both a null id and an unknown id return null.
	 */
	public static @Nullable GlowMaterial byId(@Nullable String id) {
		if (id == null) {
			return null;
		}
		for (GlowMaterial material : values()) {
			if (material.id.equals(id)) {
				return material;
			}
		}
		return null;
	}
}
