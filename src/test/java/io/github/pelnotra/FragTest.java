/*
 * Drives the frag through the booted game. Most tests join a fresh world holding a frag, then
 * either use it or send StartOrbit through PacketDistributor. They tick the shared Minecraft
 * instance and inspect the outcome: the sound read, the orbit entity on the server and client
 * levels, mob health, lightning bolts and the rendered trail. The helpers here build the orbit and
 * place a mob in its path, so the damage and lightning tests depend on the orbit's angle and its
 * base radius of 2.5.
 */
package io.github.pelnotra;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleStart;
import io.github.pelnotra.client.DynamicTrackSound;
import io.github.pelnotra.client.TrackLibrary;
import io.github.pelnotra.entity.OrbitFragEntity;
import io.github.pelnotra.item.FragItem;
import io.github.pelnotra.network.ModNetworking.StartOrbit;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class FragTest extends GameTest {
	/**
	 * Returns the first orbit found in the server level, or null when the packet started none.
	 */
	static OrbitFragEntity startOrbit(ItemStack held) {
		ExampleStart.join(held);
		// Sending StartOrbit directly skips the item's use, so an orbit starts here even for
		// local:a, which is not the local: plus SHA-256 hex form that library ids take.
		PacketDistributor.sendToServer(new StartOrbit(InteractionHand.MAIN_HAND));
		return ExampleStart.orbit(mc.serverLevel);
	}

	static OrbitFragEntity startOrbit(ResourceKey<Enchantment> key, int level) {
		ItemStack held = bound("local:a");
		held.enchant(enchantment(key), level);
		return startOrbit(held);
	}

	static LivingEntity zombie() {
		LivingEntity zombie = EntityType.ZOMBIE.create(mc.serverLevel);
		mc.serverLevel.addFreshEntity(zombie);
		return zombie;
	}

	// Moves the mob to where the frag will be on the next tick, then ticks.
	static void meet(LivingEntity mob, OrbitFragEntity orbit) {
		// angleAt(1.0F) is the angle one tick ahead, and 2.5 is the radius without Radius Expand,
		// so this places the mob correctly only for orbits without that enchantment.
		mob.setPos(onCircle(2.5D, orbit.angleAt(1.0F)));
		mc.tick();
	}

	static String localTrack() {
		// The library lists the three discs first and then the music files by lower-case name, so
		// index 3 is alpha.ogg, a real Vorbis copy of blank.ogg.
		return TrackLibrary.tracks().get(3).binding().id();
	}

	@Test
	void boundOrEnchantedFragsStackToOneAndBoundOnesTakeTheTitle() {
		ItemStack bound = bound("local:a");
		// A bound frag takes its name from the binding's title, here Bound from GameTest.bound.
		assertEquals("Bound", bound.getItem().getName(bound).getString());
		assertEquals(1, bound.getMaxStackSize());
		ItemStack enchanted = frag(1);
		enchanted.enchant(enchantment(Enchantments.SHARPNESS), 1);
		// Compare BootTest, where a plain frag stacks to 64; an enchantment alone is enough to
		// limit the stack to 1.
		assertEquals(1, enchanted.getMaxStackSize());
	}

	@Test
	void tooltipShowsAKnownGlowMaterialInItsColour() {
		ItemStack stack = frag(1);
		stack.set(MusicPlayerMod.GLOW_MATERIAL.get(), "lapis");
		// describe prints the count, the name and then each tooltip line with its colour in hex,
		// so lapis adds one line.
		assertEquals("1 x Frag [Lapis Glow, #1c4d9c]", ExampleStart.describe(stack));
		stack.set(MusicPlayerMod.GLOW_MATERIAL.get(), "Lapis");
		// Lapis with a capital letter is not a known id, so no glow line appears.
		assertEquals("1 x Frag", ExampleStart.describe(stack));
	}

	@Test
	void onlyASingleFragIsEnchantableAndTheFourEnchantmentsArePrimary() {
		FragItem item = MusicPlayerMod.FRAG.get();
		assertTrue(item.isEnchantable(frag(1)));
		// A stack of two is not enchantable.
		assertFalse(item.isEnchantable(frag(2)));
		for (var key : List.of(Enchantments.SHARPNESS, Enchantments.CHANNELING, MusicPlayerMod.RADIUS_EXPAND, MusicPlayerMod.FAST_SPIN)) {
			assertTrue(item.supportsEnchantment(frag(1), enchantment(key)) && item.isPrimaryItemFor(frag(1), enchantment(key)));
		}
		// The holder is built here, outside the registry, with the vanilla mending key and an
		// empty Enchantment.
		var mending = new Holder<>(ResourceKey.<Enchantment>create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("mending")), new Enchantment());
		assertFalse(item.supportsEnchantment(frag(1), mending) || item.isPrimaryItemFor(frag(1), mending));
	}

	@Test
	void useOpensNothingOnTheServerOrADedicatedServer() {
		ServerPlayer player = ExampleStart.join(frag(1));
		assertEquals("CONSUME", MusicPlayerMod.FRAG.get().use(player.serverLevel(), player, InteractionHand.MAIN_HAND).result());
		// FMLEnvironment.dist is static, so the finally block must restore CLIENT, or the tests
		// that run later would see a dedicated server.
		FMLEnvironment.dist = Dist.DEDICATED_SERVER;
		try {
			MusicPlayerMod.FRAG.get().use(mc.level, player, InteractionHand.MAIN_HAND);
		} finally {
			FMLEnvironment.dist = Dist.CLIENT;
		}
		// Even the use on the client level opens no screen while the dist says dedicated server.
		assertNull(mc.screen);
	}

	@Test
	void usingABoundFragPlaysItsTrackAndOrbitsUntilUsedAgain() {
		ServerPlayer player = ExampleStart.join(bound(localTrack()));
		ExampleStart.use(player);
		for (int i = 0; i < 5; i++) mc.tick();
		// bytesRead maps each sound to the PCM bytes read from it so far.
		var sound = mc.getSoundManager().bytesRead.lastEntry();
		// The test expects 4410 bytes to be read on each of the five ticks.
		assertEquals(5 * 4410L, sound.getValue());
		OrbitFragEntity orbit = ExampleStart.orbit(mc.serverLevel);
		ExampleStart.use(player);
		// A second use both stops the sound and removes the orbit.
		assertFalse(mc.getSoundManager().isActive(sound.getKey()));
		assertTrue(orbit.isRemoved());
	}

	@Test
	void aTrackFileThatFailsToDecodeIsClosed() throws Exception {
		byte[] bytes = Files.readAllBytes(MUSIC.resolve("alpha.ogg"));
		// Overwriting the first byte breaks the Ogg capture pattern, so decoding fails.
		bytes[0] = 'X';
		Path corrupt = Files.write(Path.of("Corrupt.ogg").toAbsolutePath(), bytes);
		mc.getSoundManager().play(DynamicTrackSound.forHeldItem(new TrackLibrary.Track(new TrackBinding("local:c", "C", 60), corrupt, null)));
		mc.tick();
		// On Linux, /proc/self/fd holds one symbolic link for each descriptor the process has
		// open. If none of them points at the corrupt file, the failed stream was closed. The test
		// therefore needs a Linux /proc.
		try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
			for (Path descriptor : descriptors) assertNotEquals(corrupt, Files.readSymbolicLink(descriptor));
		}
	}

	@Test
	void orbitStopsByItselfWhenTheTrackEnds() {
		ExampleStart.use(ExampleStart.join(bound(localTrack())));
		OrbitFragEntity orbit = ExampleStart.orbit(mc.serverLevel);
		// The binding from GameTest.bound lasts 60 ticks, so the orbit survives 59 ticks and is
		// gone after the 60th.
		for (int i = 0; i < 59; i++) mc.tick();
		assertFalse(orbit.isRemoved());
		mc.tick();
		assertTrue(orbit.isRemoved());
	}

	@Test
	void unknownTrackPlaysNothingAndStartsNoOrbit() {
		// Counting the sounds before and after shows that the unknown id started none.
		int sounds = mc.getSoundManager().bytesRead.size();
		ExampleStart.use(ExampleStart.join(bound("local:unknown")));
		assertEquals(sounds, mc.getSoundManager().bytesRead.size());
		assertNull(ExampleStart.orbit(mc.serverLevel));
	}

	@Test
	void orbitStartsAtTheYawAndTurnsATenthOfPiPerTickAndTheClientCopyFollows() {
		// A yaw of 90 degrees must put the frag at angle π, which is (0, 0.9, 2.5) for a player at
		// the origin.
		ExampleStart.join(bound("local:a")).setYRot(90.0F);
		PacketDistributor.sendToServer(new StartOrbit(InteractionHand.MAIN_HAND));
		OrbitFragEntity orbit = ExampleStart.orbit(mc.serverLevel);
		assertNear(onCircle(2.5D, Math.PI), orbit.position());
		mc.tick();
		// One tick adds π/10, so π becomes 1.1π.
		assertEquals(Math.PI * 1.1D, orbit.angleAt(0.0F), 1.0E-6D);
		// The client copy exists only after the tick has mirrored the server level into the client
		// level.
		OrbitFragEntity copy = ExampleStart.orbit(mc.level);
		assertSame(mc.player, copy.orbitOwner());
		assertNear(onCircle(2.5D, Math.PI * 1.1D), copy.position());
	}

	@Test
	void radiusExpandWidensAndSlowsTheOrbitAndFastSpinSpeedsItUp() {
		for (var key : List.of(MusicPlayerMod.RADIUS_EXPAND, MusicPlayerMod.FAST_SPIN)) {
			OrbitFragEntity orbit = startOrbit(key, 2);
			double start = orbit.angleAt(0.0F);
			mc.tick();
			boolean wider = key == MusicPlayerMod.RADIUS_EXPAND;
			// At level 2, Radius Expand doubles the radius from 2.5 to 5.0 and halves the step
			// from π/10 to π/20, while Fast Spin keeps 2.5 and doubles the step to π/5.
			assertEquals(wider ? 5.0D : 2.5D, orbit.orbitRadius());
			assertEquals(wider ? Math.PI / 20.0D : Math.PI / 5.0D, orbit.angleAt(0.0F) - start, 1.0E-9D);
		}
	}

	@Test
	void aSecondStartReplacesTheFirstAndLosingTheOwnerDiscardsIt() {
		OrbitFragEntity first = startOrbit(bound("local:a"));
		PacketDistributor.sendToServer(new StartOrbit(InteractionHand.MAIN_HAND));
		// The first orbit is removed as soon as the second packet arrives, before any tick.
		assertTrue(first.isRemoved());
		mc.tick();
		OrbitFragEntity second = ExampleStart.orbit(mc.serverLevel);
		// The lookup after the tick must find the replacement, not the removed first orbit.
		assertNotSame(first, second);
		// With the owner gone, the orbit is removed on the next tick.
		mc.player.discard();
		mc.tick();
		assertTrue(second.isRemoved());
	}

	@Test
	void sharpnessHurtsAMobInTheHitBoxEachTick() {
		OrbitFragEntity orbit = startOrbit(Enchantments.SHARPNESS, 2);
		LivingEntity zombie = zombie();
		for (int tick = 1; tick <= 2; tick++) {
			meet(zombie, orbit);
			// Sharpness II takes 4 health a tick from the zombie's 20: 16 after the first tick, 12
			// after the second.
			assertEquals(20.0F - 4.0F * tick, zombie.getHealth());
		}
	}

	@Test
	void channelingStrikesAMobOnceInTwentyTicks() {
		OrbitFragEntity orbit = startOrbit(Enchantments.CHANNELING, 1);
		LivingEntity zombie = zombie();
		for (int tick = 1; tick <= 21; tick++) {
			meet(zombie, orbit);
			List<LightningBolt> bolts = mc.serverLevel.entities().stream().filter(LightningBolt.class::isInstance).map(LightningBolt.class::cast).toList();
			// Bolts stay in the server level's entity list, so the count is cumulative: one bolt
			// from tick 1 through tick 20, and a second at tick 21, twenty ticks after the first.
			assertEquals(tick < 21 ? 1 : 2, bolts.size());
			assertSame(mc.player, bolts.get(0).getCause());
		}
	}

	@Test
	void trailDrawsTwentyFourSegmentsInTheGlowColourOnlyWithAMaterial() {
		ItemStack held = bound("local:a");
		held.set(MusicPlayerMod.GLOW_MATERIAL.get(), "emerald");
		startOrbit(held);
		mc.tick();
		List<MultiBufferSource.Vertex> trail = ExampleStart.render(ExampleStart.orbit(mc.level), mc.player).vertices.get(RenderType.lightning());
		// 24 segments, each adding 2 × 4 = 8 vertices, give 192.
		assertEquals(24 * 2 * 4, trail.size());
		// The head vertex carries the emerald colour with alpha 160.
		assertArrayEquals(new int[] {0x0E, 0xC7, 0x54, 160}, trail.get(0).color());
		// Joining again replaces the levels, so this new orbit, bound but without a glow material,
		// is the only one left to render.
		startOrbit(bound("local:a"));
		mc.tick();
		// Without a material, no vertices are drawn at all, not even uncoloured ones.
		assertTrue(ExampleStart.render(ExampleStart.orbit(mc.level), mc.player).vertices.isEmpty());
	}
}
