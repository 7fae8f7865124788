// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private final Level level;
	private final UUID uuid = UUID.randomUUID();
	private int id = ENTITY_COUNTER.incrementAndGet();
	private Vec3 position = Vec3.ZERO;
	private float yRot;
	private RemovalReason removalReason;
	public int tickCount;
	protected final SynchedEntityData entityData = new SynchedEntityData();

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		defineSynchedData(new SynchedEntityData.Builder(entityData));
	}

	/**
	 * Nothing is defined for a plain entity here, unlike Minecraft, whose Entity adds shared
	 * flags, air and name data first.
	 */
	protected void defineSynchedData(SynchedEntityData.Builder builder) {}

	/**
	 * Does nothing here, while Minecraft's Entity.tick runs the base entity tick.
	 */
	public void tick() {}

	public EntityType<?> getType() { return type; }

	public Level level() { return level; }

	public int getId() { return id; }

	public void setId(int id) { this.id = id; }

	public UUID getUUID() { return uuid; }

	public SynchedEntityData getEntityData() { return entityData; }

	public Vec3 position() { return position; }

	public void setPos(Vec3 position) { this.position = position; }

	public void moveTo(Vec3 position) { setPos(position); }

	public float getYRot() { return yRot; }

	public void setYRot(float yRot) { this.yRot = yRot; }

	/**
	 * Always STANDING here, where Minecraft reads the pose from synched data.
	 */
	public Pose getPose() { return Pose.STANDING; }

	public float getBbHeight() { return type.height(); }

	public AABB getBoundingBox() { return new AABB(position.add(-type.width() / 2, 0, -type.width() / 2), position.add(type.width() / 2, type.height(), type.width() / 2)); }

	public BlockPos blockPosition() { return new BlockPos((int) Math.floor(position.x), (int) Math.floor(position.y), (int) Math.floor(position.z)); }

	public double distanceToSqr(Vec3 point) { return position.distanceToSqr(point); }

	// Level with the horizon: the stand-in keeps no pitch.
	public Vec3 getViewVector(float partialTicks) { return new Vec3(-Math.sin(Math.toRadians(yRot)), 0, Math.cos(Math.toRadians(yRot))); }

	public boolean isAlive() { return !isRemoved(); }

	public boolean isRemoved() { return removalReason != null; }

	public void discard() { remove(RemovalReason.DISCARDED); }

	public void remove(RemovalReason reason) { removalReason = reason; }

	public boolean hurt(DamageSource source, float amount) { return false; }

	public void playerTouch(Player player) {}

	public enum RemovalReason { KILLED, DISCARDED }
}
