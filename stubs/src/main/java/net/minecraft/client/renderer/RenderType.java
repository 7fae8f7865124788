// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

/**
 * Only carries a name.
 */
public record RenderType(String name) {
	private static final RenderType LIGHTNING = new RenderType("lightning");

	public static RenderType lightning() { return LIGHTNING; }
}
