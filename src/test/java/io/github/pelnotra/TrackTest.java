/*
 * Checks the track library and the screen a use of an unbound frag opens: the order of the list
 * and its stable ids, filtering by typed text, binding by clicking a row, and creating the music
 * folder with the plus button. It also sends BindTrack directly to check how the server splits one
 * frag off a stack and which stacks it refuses to touch.
 */
package io.github.pelnotra;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleStart;
import io.github.pelnotra.client.TrackLibrary;
import io.github.pelnotra.network.ModNetworking.BindTrack;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class TrackTest extends GameTest {
	@Test
	void libraryListsTheDiscsThenTheVorbisFilesByLowerCaseName() throws Exception {
		List<TrackBinding> tracks = TrackLibrary.tracks().stream().map(TrackLibrary.Track::binding).toList();
		// The discs come first in a fixed order, then the files by lower-case name, so alpha sorts
		// before Beta. Titles drop the extension, and Broken.ogg and notes.txt are left out.
		assertEquals(List.of("13", "Cat", "Blocks", "alpha", "Beta"), tracks.stream().map(TrackBinding::title).toList());
		assertEquals(List.of(3560, 3700, 6900, 60, 60), tracks.stream().map(TrackBinding::durationTicks).toList());
		// A local id is local: followed by the hex SHA-256 of the file name, a newline and the
		// file's size in bytes. A file keeps its id as long as its name and size stay the same.
		byte[] stableName = ("Beta.OGG\n" + Files.size(MUSIC.resolve("Beta.OGG"))).getBytes(StandardCharsets.UTF_8);
		assertEquals("local:" + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(stableName)), tracks.get(4).id());
	}

	@Test
	void screenFiltersTitlesAndBindsTheClickedRow() {
		ServerPlayer player = ExampleStart.join(frag(1));
		ExampleStart.use(player);
		Screen screen = mc.screen;
		"cA".chars().forEach(character -> screen.charTyped((char) character, 0));
		// The drawn strings are the query, the plus button, the heading, the one matching title
		// and its length. 3700 ticks / 20 = 185 s = 3:05.
		assertEquals("cA | + | Choose a Track | Cat | 3:05", ExampleStart.drawn(screen));
		// y 71 lies above the first row, so the click is not handled and the screen stays open.
		assertFalse(screen.mouseClicked(100.0D, 71.0D, 0));
		assertSame(screen, mc.screen);
		screen.mouseClicked(100.0D, 80.0D, 0);
		assertNull(mc.screen);
		// Clicking the row at y 80 closes the screen and binds Cat to the single frag in slot 0.
		assertEquals("Cat", player.getInventory().items.get(0).get(MusicPlayerMod.TRACK.get()).title());
	}

	@Test
	void plusCreatesTheFolderAndItsMessageFollowsOnClose() throws Exception {
		ServerPlayer player = ExampleStart.join(frag(1));
		ExampleStart.use(player);
		mc.screen.onClose();
		// Closing without pressing plus sends no message.
		assertTrue(player.messages.isEmpty());
		try (Stream<Path> files = Files.list(MUSIC)) {
			// The folder is deleted so that the plus button has to create it again.
			for (Path file : files.toList()) Files.delete(file);
		}
		Files.delete(MUSIC);
		ExampleStart.use(player);
		mc.screen.mouseClicked(390.0D, 50.0D, 0);
		assertTrue(Files.isDirectory(MUSIC));
		// The tracks are restored before the screen closes, so the tests that run later still find
		// them.
		putTracks();
		mc.screen.onClose();
		// The message arrives only on close, and exactly once.
		assertEquals(List.of("Put .ogg files in the music folder; they appear after the game restarts."), player.messages.stream().map(Component::getString).toList());
	}

	@Test
	void bindingSplitsOffOneSanitizedFragUnlessMaterialsAreInfinite() {
		ServerPlayer player = ExampleStart.join(frag(3));
		List<ItemStack> items = player.getInventory().items;
		BindTrack bind = new BindTrack(InteractionHand.MAIN_HAND, new TrackBinding("local:x", "Song", 5));
		PacketDistributor.sendToServer(bind);
		// From a stack of three, two unbound frags stay in slot 0, and the bound one goes to the
		// next free slot with its duration raised from 5 to the minimum of 20.
		assertEquals(2, items.get(0).getCount());
		assertFalse(items.get(0).has(MusicPlayerMod.TRACK.get()));
		assertEquals(1, items.get(1).getCount());
		assertEquals(new TrackBinding("local:x", "Song", 20), items.get(1).get(MusicPlayerMod.TRACK.get()));
		player.creative = true;
		PacketDistributor.sendToServer(bind);
		// In creative mode the held stack keeps its count, and a bound copy still lands in slot 2.
		assertEquals(2, items.get(0).getCount());
		assertTrue(items.get(2).has(MusicPlayerMod.TRACK.get()));
	}

	@Test
	void boundFragsOtherItemsAndBlankIdsAreLeftAlone() {
		for (ItemStack held : List.of(bound("local:a"), new ItemStack(MusicPlayerMod.GLOWING_RUNE_SLATE.get(), 1), frag(1))) {
			ServerPlayer player = ExampleStart.join(held);
			// Only the unbound frag gets the blank id. The other two get a valid id, so their
			// refusal must come from the stack itself.
			String id = held.is(MusicPlayerMod.FRAG.get()) && !held.has(MusicPlayerMod.TRACK.get()) ? " " : "local:b";
			PacketDistributor.sendToServer(new BindTrack(InteractionHand.MAIN_HAND, new TrackBinding(id, "B", 100)));
			assertEquals(1, held.getCount());
			assertEquals(1, player.getInventory().items.stream().filter(stack -> !stack.isEmpty()).count());
			assertNotEquals("B", held.has(MusicPlayerMod.TRACK.get()) ? held.get(MusicPlayerMod.TRACK.get()).title() : null);
		}
	}
}
