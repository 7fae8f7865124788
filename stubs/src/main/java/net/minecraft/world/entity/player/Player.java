// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	public final List<Component> messages = new ArrayList<>();
	public boolean creative;

	protected Player(Level level) { super(EntityType.PLAYER, level); }

	public Inventory getInventory() { return inventory; }

	public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand; }

	/**
	 * Reads the plain creative flag rather than the player's abilities.
	 */
	public boolean hasInfiniteMaterials() { return creative; }

	/**
	 * Records and prints the message, and the action-bar flag is ignored.
	 */
	public void displayClientMessage(Component message, boolean actionBar) {
		messages.add(message);
		System.out.println("[chat] " + message.getString());
	}
}
