// Stand-in for Minecraft's Enchantments.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
	public static final ResourceKey<Enchantment> SHARPNESS = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("sharpness"));
	public static final ResourceKey<Enchantment> CHANNELING = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("channeling"));
	/**
	 * Not a field of Minecraft's Enchantments.
	 */
	public static final Set<ResourceLocation> VANILLA = Set.of(SHARPNESS.location(), CHANNELING.location());
}
