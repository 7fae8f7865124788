// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * getHolderOrThrow creates and stores a missing value through the source function, throwing only
 * when it gives null.
 */
public final class Registry<T> {
	private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
	private final Function<ResourceLocation, T> source;

	public Registry(Function<ResourceLocation, T> source) { this.source = source; }

	public void register(ResourceLocation id, T value) {
		if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
	}

	public T get(ResourceLocation id) { return entries.get(id); }

	public ResourceLocation getKey(T value) {
		return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
	}

	public Holder<T> getHolderOrThrow(ResourceKey<T> key) {
		T value = entries.computeIfAbsent(key.location(), source);
		if (value == null) throw new IllegalStateException("Missing key in registry: " + key.location());
		return new Holder<>(key, value);
	}
}
