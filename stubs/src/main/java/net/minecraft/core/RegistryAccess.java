// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Holds only enchantments, present for vanilla ids or ids with a data JSON file.
 */
public final class RegistryAccess {
	public static final RegistryAccess INSTANCE = new RegistryAccess();

	private final Registry<Enchantment> enchantments = new Registry<>(id -> Enchantments.VANILLA.contains(id)
			|| RegistryAccess.class.getResource("/data/" + id.getNamespace() + "/enchantment/" + id.getPath() + ".json") != null
			? new Enchantment() : null);

	@SuppressWarnings("unchecked")
	public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
		if (!key.equals(Registries.ENCHANTMENT)) throw new IllegalStateException("Missing registry: " + key.location());
		return (Registry<T>) enchantments;
	}
}
