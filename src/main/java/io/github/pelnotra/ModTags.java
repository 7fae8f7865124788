/*
 * Declares the item tag key frag_bases in the mod's namespace; the private constructor blocks
 * instantiation.
 */
package io.github.pelnotra;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModTags {
	public static final TagKey<Item> FRAG_BASES = TagKey.create(Registries.ITEM, MusicPlayerMod.id("frag_bases"));

	private ModTags() {
	}
}
