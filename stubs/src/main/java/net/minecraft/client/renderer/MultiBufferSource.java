// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * BufferSource records vertices per render type, moved by the pose matrix, instead of drawing
 * them; setColor fills the last added vertex.
 */
public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType type);

	final class BufferSource implements MultiBufferSource {
		public final Map<RenderType, List<Vertex>> vertices = new LinkedHashMap<>();

		@Override
		public VertexConsumer getBuffer(RenderType type) {
			List<Vertex> written = vertices.computeIfAbsent(type, key -> new ArrayList<>());
			return new VertexConsumer() {
				public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
					written.add(new Vertex(pose.transformPosition(x, y, z, new Vector3f()), new int[4]));
					return this;
				}

				public VertexConsumer setColor(int red, int green, int blue, int alpha) {
					int[] color = written.get(written.size() - 1).color();
					color[0] = red;
					color[1] = green;
					color[2] = blue;
					color[3] = alpha;
					return this;
				}
			};
		}
	}

	record Vertex(Vector3f position, int[] color) {}
}
