/*
 * Mod entry point that declares deferred registers for data components, sound events, items and
 * entity types, and queues each entry on them as a static field. The constructor attaches every
 * register to the mod event bus so that the queued entries are created when the game's registries
 * fire. It also hooks up the networking listener and adds the two items to the ingredients
 * creative tab. The enchantment fields are only resource keys, and no enchantment is registered
 * here. The id helper builds the namespaced locations used here and in ModTags.
 */
package io.github.pelnotra;

import com.mojang.serialization.Codec;

import io.github.pelnotra.entity.OrbitFragEntity;
import io.github.pelnotra.item.FragItem;
import io.github.pelnotra.network.ModNetworking;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("musicfrag")
public final class MusicPlayerMod {
	public static final String MOD_ID = "musicfrag";

	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
	public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(
		BuiltInRegistries.SOUND_EVENT,
		MOD_ID
	);
	public static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents(MOD_ID);
	public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(
		BuiltInRegistries.ENTITY_TYPE,
		MOD_ID
	);

	public static final ResourceKey<Enchantment> RADIUS_EXPAND = ResourceKey.create(Registries.ENCHANTMENT, id("radius_expand"));

	public static final ResourceKey<Enchantment> FAST_SPIN = ResourceKey.create(Registries.ENCHANTMENT, id("fast_spin"));

	/**
	 * Per-stack track binding, saved with the record codec and synced to clients with the stream
	 * codec, so both sides see the same id, title and duration.
	 */
	public static final Supplier<DataComponentType<TrackBinding>> TRACK = DATA_COMPONENTS.registerComponentType(
		"track",
		builder -> builder
			.persistent(TrackBinding.CODEC)
			.networkSynchronized(TrackBinding.STREAM_CODEC)
	);

	/**
	 * Holds a GlowMaterial id as a plain string rather than the enum, so an unrecognised string
	 * still loads and GlowMaterial.byId simply returns null for it.
	 */
	public static final Supplier<DataComponentType<String>> GLOW_MATERIAL = DATA_COMPONENTS.registerComponentType(
		"glow_material",
		builder -> builder
			.persistent(Codec.STRING)
			.networkSynchronized(ByteBufCodecs.STRING_UTF8)
	);

	/**
	 * Variable-range carrier event; DynamicTrackSound plays under it but supplies its own audio
	 * stream.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> DYNAMIC_SOUND = SOUND_EVENTS.register(
		"dynamic",
		() -> SoundEvent.createVariableRangeEvent(id("dynamic"))
	);

	public static final DeferredItem<FragItem> FRAG = ITEMS.register(
		"frag",
		() -> new FragItem(new Item.Properties().stacksTo(64))
	);

	public static final DeferredItem<Item> GLOWING_RUNE_SLATE = ITEMS.register(
		"glowing_rune_slate",
		() -> new Item(new Item.Properties())
	);

	/**
	 * A tiny entity: updateInterval(1) sends its position every tick so the orbit moves smoothly,
	 * and noSave keeps it out of saved chunks.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<OrbitFragEntity>> ORBIT_FRAG = ENTITY_TYPES.register(
		"orbit_frag",
		() -> EntityType.Builder.<OrbitFragEntity>of(OrbitFragEntity::new, MobCategory.MISC)
			.sized(0.25F, 0.25F)
			.eyeHeight(0.2125F)
			.clientTrackingRange(32)
			.updateInterval(1)
			.noSave()
			.build("orbit_frag")
	);

	/**
	 * Each register must be attached here, during mod construction, or its entries are never
	 * created and later get() calls on these holders fail.
	 */
	public MusicPlayerMod(IEventBus modBus) {
		DATA_COMPONENTS.register(modBus);
		SOUND_EVENTS.register(modBus);
		ITEMS.register(modBus);
		ENTITY_TYPES.register(modBus);
		modBus.addListener(ModNetworking::register);
		modBus.addListener(this::addCreativeTabContents);
	}

	private void addCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
		// Identity comparison works because ResourceKey instances are interned, so the event's key
		// is the same object as the constant.
		if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
			event.accept(FRAG);
			event.accept(GLOWING_RUNE_SLATE);
		}
	}

	/**
	 * For example, id("frag") gives musicfrag:frag.
	 */
	public static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
	}
}
