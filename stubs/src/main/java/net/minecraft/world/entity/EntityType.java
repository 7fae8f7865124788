// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(EntityFactory<T> factory, float width, float height, int clientTrackingRange,
		int updateInterval, boolean canSerialize) {
	public static final EntityType<LightningBolt> LIGHTNING_BOLT = Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F).build("lightning_bolt");
	public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("item");
	public static final EntityType<Player> PLAYER = Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F).build("player");
	public static final EntityType<LivingEntity> ZOMBIE = Builder.<LivingEntity>of(LivingEntity::new, MobCategory.MISC).sized(0.6F, 1.95F).build("zombie");

	public T create(Level level) { return factory.create(this, level); }

	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static final class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width = 0.6F;
		private float height = 1.8F;
		private int clientTrackingRange = 5;
		private int updateInterval = 3;
		private boolean canSerialize = true;

		private Builder(EntityFactory<T> factory) { this.factory = factory; }

		/**
		 * The category is ignored here, while Minecraft keeps it on the type.
		 */
		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

		public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }

		/**
		 * Eye height is dropped here, not stored as in Minecraft.
		 */
		public Builder<T> eyeHeight(float eyeHeight) { return this; }

		public Builder<T> clientTrackingRange(int range) { this.clientTrackingRange = range; return this; }

		public Builder<T> updateInterval(int interval) { this.updateInterval = interval; return this; }

		public Builder<T> noSave() { this.canSerialize = false; return this; }

		/**
		 * The id is ignored here.
		 */
		public EntityType<T> build(String id) { return new EntityType<>(factory, width, height, clientTrackingRange, updateInterval, canSerialize); }
	}
}
