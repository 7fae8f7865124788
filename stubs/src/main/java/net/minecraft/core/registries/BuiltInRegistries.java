// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Start empty; unregistered ids are never created on lookup.
 */
public final class BuiltInRegistries {
	public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(id -> null);
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(id -> null);
	public static final Registry<Item> ITEM = new Registry<>(id -> null);
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(id -> null);
}
