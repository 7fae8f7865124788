// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class Item {
	private final int maxStackSize;

	public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return new InteractionResultHolder<>("PASS", player.getItemInHand(hand));
	}

	public int getMaxStackSize(ItemStack stack) { return maxStackSize; }

	public int getEnchantmentValue() { return 0; }

	public boolean isEnchantable(ItemStack stack) { return false; }

	/**
	 * Always false here, while NeoForge asks the enchantment whether this is a primary item.
	 */
	public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) { return false; }

	/**
	 * Always false here, while NeoForge asks the enchantment whether it supports the stack.
	 */
	public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) { return false; }

	public Component getName(ItemStack stack) {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
		return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
	}

	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

	public boolean isFoil(ItemStack stack) { return stack.isEnchanted(); }

	public static class Properties {
		private int maxStackSize = 64;

		public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }
	}

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {};
	}
}
