/*
 * Gives each extending test class one booted game, with helpers that build frag stacks, look up
 * registered enchantments and compute orbit positions. @BeforeAll runs boot once for each class,
 * but ExampleStart.boot returns at once when modBus is already set, so the mod loads only once per
 * run while the music files are rewritten each time.
 */
package io.github.pelnotra;

import host.ExampleStart;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;

/** Boots the mod once through the example start, with two copies of a real .ogg, a broken one and a text file as music. */
abstract class GameTest {
	static final Minecraft mc = Minecraft.getInstance();
	/**
	 * Resolved against the working directory, which is the game directory that boot(Path.of(""))
	 * passes on, so the mod reads its tracks from here.
	 */
	static final Path MUSIC = Path.of("musicfrag", "music").toAbsolutePath();

	@BeforeAll
	static void boot() throws IOException {
		putTracks();
		ExampleStart.boot(Path.of(""));
	}

	static void putTracks() throws IOException {
		Files.createDirectories(MUSIC);
		for (String name : new String[] {"alpha.ogg", "Beta.OGG"}) {
			try (InputStream sample = GameTest.class.getResourceAsStream("/assets/musicfrag/sounds/blank.ogg")) {
				// REPLACE_EXISTING lets later test classes, and TrackTest's second call, rewrite
				// files that already exist.
				Files.copy(sample, MUSIC.resolve(name), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// Broken.ogg has the right extension but is not Vorbis, and notes.txt has the wrong one.
		// TrackTest expects neither of them in the library.
		Files.writeString(MUSIC.resolve("Broken.ogg"), "not vorbis");
		Files.writeString(MUSIC.resolve("notes.txt"), "not a track");
	}

	static ItemStack frag(int count) {
		return new ItemStack(MusicPlayerMod.FRAG.get(), count);
	}

	static ItemStack bound(String id) {
		ItemStack stack = frag(1);
		// The 60-tick duration is what lets FragTest watch an orbit end by itself after 60 ticks.
		stack.set(MusicPlayerMod.TRACK.get(), new TrackBinding(id, "Bound", 60));
		return stack;
	}

	static Holder<Enchantment> enchantment(ResourceKey<Enchantment> key) {
		// Throws if the key is not registered.
		return RegistryAccess.INSTANCE.registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(key);
	}

	/** Where an orbit of this radius is at this angle, for an upright player at the origin. */
	static Vec3 onCircle(double radius, double angle) {
		// Angle 0 lies at (0, 0.9, -radius). For example, radius 2.5 at angle π gives about (0,
		// 0.9, 2.5).
		return new Vec3(-radius * Math.sin(angle), 0.9D, -radius * Math.cos(angle));
	}

	static void assertNear(Vec3 expected, Vec3 actual) {
		// The squared-distance limit of 1e-9 allows about 3.2e-5 blocks of error.
		if (expected.distanceToSqr(actual) > 1.0E-9D) throw new AssertionError("expected " + expected + " but was " + actual);
	}
}
