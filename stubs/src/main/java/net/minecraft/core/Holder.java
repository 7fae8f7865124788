// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/**
 * Compares keys with equals.
 */
public record Holder<T>(ResourceKey<T> key, T value) {
	public boolean is(ResourceKey<T> other) { return key.equals(other); }
}
