// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	private float health = 20.0F;

	public LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

	public float getHealth() { return health; }

	/**
	 * Subtracts the raw amount and removes the entity at zero health, unlike Minecraft, which
	 * applies armor and plays a death animation.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (!isAlive()) return false;
		health = Math.max(0.0F, health - amount);
		if (health == 0.0F) remove(RemovalReason.KILLED);
		return true;
	}

	public boolean isFallFlying() { return false; }
}
