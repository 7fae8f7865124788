/*
 * Checks what the shared boot from GameTest leaves registered: the two items, the dynamic sound,
 * the track and glow-material data components and the orbit entity type. It also checks that
 * building creative tabs on the mod bus adds the items to the ingredients tab alone.
 */
package io.github.pelnotra;

import static io.github.pelnotra.MusicPlayerMod.id;
import static org.junit.jupiter.api.Assertions.*;

import host.ExampleStart;
import io.github.pelnotra.item.FragItem;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import org.junit.jupiter.api.Test;

class BootTest extends GameTest {
	@Test
	void registersItemsSoundComponentsAndTheOrbitEntity() {
		assertInstanceOf(FragItem.class, BuiltInRegistries.ITEM.get(id("frag")));
		// A plain frag with no binding or enchantment stacks like an ordinary item.
		assertEquals(64, frag(1).getMaxStackSize());
		assertNotNull(BuiltInRegistries.ITEM.get(id("glowing_rune_slate")));
		assertEquals(id("dynamic"), BuiltInRegistries.SOUND_EVENT.get(id("dynamic")).location());
		assertSame(MusicPlayerMod.TRACK.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("track")));
		assertSame(MusicPlayerMod.GLOW_MATERIAL.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("glow_material")));
		EntityType<?> orbit = BuiltInRegistries.ENTITY_TYPE.get(id("orbit_frag"));
		// The orbit type must not be saved with the world, must be tracked by clients within 32
		// chunks and must send updates every tick.
		assertEquals(List.of(false, 32, 1), List.of(orbit.canSerialize(), orbit.clientTrackingRange(), orbit.updateInterval()));
	}

	@Test
	void onlyTheIngredientsTabGetsTheItems() {
		var ingredients = ExampleStart.modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.INGREDIENTS));
		// Order counts here: the frag is accepted before the rune slate.
		assertEquals(List.of(MusicPlayerMod.FRAG.get(), MusicPlayerMod.GLOWING_RUNE_SLATE.get()), ingredients.accepted.stream().map(ItemStack::getItem).toList());
		assertTrue(ExampleStart.modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT)).accepted.isEmpty());
	}
}
