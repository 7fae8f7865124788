package io.github.pelnotra.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.pelnotra.GlowMaterial;
import io.github.pelnotra.MusicPlayerMod;
import io.github.pelnotra.entity.OrbitFragEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Draws the orbiting frag as a glow-tinted {@link RenderType#lightning} ribbon: a
 * tapered, fading trail trailing the frag along its orbit, its motion direction
 * implied by the taper. Covers a fixed world-space length so the tail appears to
 * rotate with the frag rather than scaling with orbit radius. The base item/model
 * rendering is inherited untouched; the trail is drawn after it, so both show.
 */
public final class OrbitFragRenderer extends ItemEntityRenderer {
	/** World length of the trailing wake. */
	private static final double TRAIL_LENGTH = 5.0D;
	/**
	 * Number of arc samples. Each winding draws this many quads.
	 */
	private static final int SEGMENTS = 24;
	/** Trail half-width at its head; tapers to zero at the tail. */
	private static final float HEAD_WIDTH = 0.09F;
	/**
	 * Alpha out of 255 at the head. It fades linearly to 0 at the tail.
	 */
	private static final int HEAD_ALPHA = 160;
	/** Trail center height above the frag, so it isn't drawn straight through the item. */
	private static final float ITEM_LIFT = 0.15F;

	public OrbitFragRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public void render(
		ItemEntity entity,
		float entityYaw,
		float partialTicks,
		PoseStack poseStack,
		MultiBufferSource buffer,
		int packedLight
	) {
		// The item model is drawn first and always, even when no trail follows.
		super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
		if (!(entity instanceof OrbitFragEntity orbit)) {
			return;
		}
		// A frag with no glow material, an unknown material, or no owner gets no trail.
		GlowMaterial material = GlowMaterial.byId(orbit.getItem().get(MusicPlayerMod.GLOW_MATERIAL.get()));
		Player owner = orbit.orbitOwner();
		if (material == null || owner == null) {
			return;
		}

		renderTrail(orbit, owner, material, partialTicks, poseStack, buffer);
	}

	private void renderTrail(
		OrbitFragEntity orbit,
		Player owner,
		GlowMaterial material,
		float partialTicks,
		PoseStack poseStack,
		MultiBufferSource buffer
	) {
		double radius = orbit.orbitRadius();
		double angleNow = orbit.angleAt(partialTicks - 1); // one tick behind the frag
		// Example: a radius of 2.5 gives a span of 2 radians. A smaller radius gives a wider arc
		// for the same length.
		double span = TRAIL_LENGTH / radius;       // angular extent = fixed world length

		// Sample the arc from the head (angleNow) back along the trail; record each
		// point relative to the head so the strip is anchored on the item.
		Vec3[] basis = OrbitFragEntity.orbitBasis(owner);
		// Scaling the basis by radius puts every sample on the orbit circle around the owner.
		Vec3 u = basis[0].scale(radius);
		Vec3 v = basis[1].scale(radius);
		// The pose stack is already at the entity, so subtracting head puts point 0 at (0,
		// ITEM_LIFT, 0).
		Vec3 head = u.scale(Math.cos(angleNow)).add(v.scale(Math.sin(angleNow)));
		Vec3[] points = new Vec3[SEGMENTS + 1];
		for (int i = 0; i <= SEGMENTS; i++) {
			// Decreasing angles place samples behind the head, so the frag's angle must grow over
			// time for the trail to follow it.
			double angle = angleNow - span * i / SEGMENTS;
			points[i] = u.scale(Math.cos(angle)).add(v.scale(Math.sin(angle)))
				.subtract(head)
				.add(0.0D, ITEM_LIFT, 0.0D);
		}

		// Billboard the width axis across the flight direction, facing the camera.
		Vector3f look = this.entityRenderDispatcher.camera.getLookVector();
		Vec3 view = new Vec3(look.x(), look.y(), look.z());

		Matrix4f matrix = poseStack.last().pose();
		VertexConsumer consumer = buffer.getBuffer(RenderType.lightning());
		int rgb = material.color();
		int r = (rgb >> 16) & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int b = rgb & 0xFF;

		for (int i = 1; i <= SEGMENTS; i++) {
			// The width axis is perpendicular to both the segment and the view. A segment parallel
			// to the view gives a near-zero cross product and is skipped.
			Vec3 widthDir = points[i].subtract(points[i - 1]).cross(view);
			if (widthDir.lengthSqr() < 1e-8) {
				continue;
			}
			widthDir = widthDir.normalize();
			// t runs from 0 at the head to 1 at the tail. For i = 1: width goes from 0.09 to
			// 0.08625 and alpha from 160 to 153.
			float t0 = (i - 1) / (float) SEGMENTS;
			float t1 = i / (float) SEGMENTS;
			Vec3 w0 = widthDir.scale(HEAD_WIDTH * (1 - t0));
			Vec3 w1 = widthDir.scale(HEAD_WIDTH * (1 - t1));
			int a0 = (int) (HEAD_ALPHA * (1 - t0));
			int a1 = (int) (HEAD_ALPHA * (1 - t1));
			// Render both windings so the strip is visible from either side.
			quad(consumer, matrix, points[i - 1], w0, points[i], w1, r, g, b, a0, a1, false);
			quad(consumer, matrix, points[i - 1], w0, points[i], w1, r, g, b, a0, a1, true);
		}
	}

	private static void quad(
		VertexConsumer consumer,
		Matrix4f matrix,
		Vec3 start,
		Vec3 w0,
		Vec3 end,
		Vec3 w1,
		int r,
		int g,
		int b,
		int a0,
		int a1,
		boolean flip
	) {
		// The flipped winding lists the same corners in reverse order, giving the opposite face.
		if (!flip) {
			vertex(consumer, matrix, start.add(w0), r, g, b, a0);
			vertex(consumer, matrix, start.subtract(w0), r, g, b, a0);
			vertex(consumer, matrix, end.subtract(w1), r, g, b, a1);
			vertex(consumer, matrix, end.add(w1), r, g, b, a1);
		} else {
			vertex(consumer, matrix, start.subtract(w0), r, g, b, a0);
			vertex(consumer, matrix, start.add(w0), r, g, b, a0);
			vertex(consumer, matrix, end.add(w1), r, g, b, a1);
			vertex(consumer, matrix, end.subtract(w1), r, g, b, a1);
		}
	}

	/**
	 * The lightning render type takes only position and color per vertex. No UV, light or normal
	 * is written.
	 */
	private static void vertex(VertexConsumer consumer, Matrix4f matrix, Vec3 pos, int r, int g, int b, int a) {
		consumer.addVertex(matrix, (float) pos.x, (float) pos.y, (float) pos.z).setColor(r, g, b, a);
	}
}
