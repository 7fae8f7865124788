// Stand-in for Minecraft's Level: an open, empty world of entities; the client level mirrors the server's.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
	private static final DamageSources DAMAGE_SOURCES = new DamageSources();
	public final boolean isClientSide;
	private final List<Entity> entities = new ArrayList<>();
	private long gameTime;

	public Level(boolean isClientSide) { this.isClientSide = isClientSide; }

	public boolean isClientSide() { return isClientSide; }

	public long getGameTime() { return gameTime; }

	public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }

	public DamageSources damageSources() { return DAMAGE_SOURCES; }

	/**
	 * Always true here, where Minecraft checks the blocks above the position.
	 */
	public boolean canSeeSky(BlockPos pos) { return true; }

	/**
	 * Always adds, while Minecraft can refuse an entity, such as one with a duplicate UUID.
	 */
	public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

	public List<Entity> entities() { return entities; }

	public Entity getEntity(int id) { return entities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null); }

	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
		return entities.stream().filter(entity -> entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity)).toList();
	}

	public void tick() {
		gameTime++;
		tickEntities(false);
		entities.removeIf(Entity::isRemoved);
	}

	// The player is in both levels and ticks with the server's; other entities are copies made by id.
	public void mirror(Level server) {
		gameTime = server.gameTime;
		entities.removeIf(entity -> !(entity instanceof Player) && server.getEntity(entity.getId()) == null);
		for (Entity original : server.entities) {
			if (original instanceof Player) continue;
			Entity copy = getEntity(original.getId());
			if (copy == null) {
				entities.add(copy = original.getType().create(this));
				copy.setId(original.getId());
			}
			copy.getEntityData().copyFrom(original.getEntityData());
			copy.setPos(original.position());
		}
		tickEntities(true);
	}

	private void tickEntities(boolean skipPlayers) {
		for (Entity entity : List.copyOf(entities)) {
			if (skipPlayers && entity instanceof Player) continue;
			entity.tickCount++;
			entity.tick();
		}
	}
}
