// Stand-in for Minecraft's Camera.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

public final class Camera {
	private final Entity entity;

	public Camera(Entity entity) { this.entity = entity; }

	/**
	 * Uses the entity's view vector at partial tick 1, unlike Minecraft, which returns the
	 * camera's own forward vector.
	 */
	public Vector3f getLookVector() {
		Vec3 look = entity.getViewVector(1.0F);
		return new Vector3f((float) look.x, (float) look.y, (float) look.z);
	}
}
