// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
	/**
	 * Holds a null item here, where Minecraft's empty stack holds air.
	 */
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();
	/**
	 * Enchantments are kept apart from components here, while Minecraft stores them in an
	 * enchantments component.
	 */
	private final Map<ResourceKey<Enchantment>, Integer> enchantments = new HashMap<>();

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() { return item; }

	public int getCount() { return count; }

	public boolean isEmpty() { return item == null || count <= 0; }

	public boolean is(Item other) { return item == other; }

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

	public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

	public <T> void set(DataComponentType<? super T> type, T value) { components.put(type, value); }

	/**
	 * Copies even an empty stack, where Minecraft returns EMPTY.
	 */
	public ItemStack copyWithCount(int count) {
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	public void grow(int amount) { count += amount; }

	public void shrink(int amount) { count -= amount; }

	public int getMaxStackSize() { return item.getMaxStackSize(this); }

	public void enchant(Holder<Enchantment> enchantment, int level) { enchantments.put(enchantment.key(), level); }

	public boolean isEnchanted() { return !enchantments.isEmpty(); }

	public int getEnchantmentLevel(Holder<Enchantment> enchantment) { return enchantments.getOrDefault(enchantment.key(), 0); }

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.item == b.item && a.components.equals(b.components) && a.enchantments.equals(b.enchantments);
	}
}
