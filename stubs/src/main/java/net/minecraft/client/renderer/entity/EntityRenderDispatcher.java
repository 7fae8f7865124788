// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;

/**
 * Holds only the camera.
 */
public final class EntityRenderDispatcher {
	public final Camera camera;

	public EntityRenderDispatcher(Camera camera) { this.camera = camera; }
}
