/*
 * Pushes TrackBinding and the three network payloads through their codecs and expects equal values
 * back. It also pins the limits applied by TrackBinding.sanitized and the exact, case-sensitive
 * lookup of glow materials.
 */
package io.github.pelnotra;

import static org.junit.jupiter.api.Assertions.*;

import io.github.pelnotra.network.ModNetworking.BindTrack;
import io.github.pelnotra.network.ModNetworking.StartOrbit;
import io.github.pelnotra.network.ModNetworking.StopOrbit;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.Test;

class CodecTest {
	/**
	 * The value is decoded from the same buffer it was written to, so a codec passes only if it
	 * reads back exactly what it wrote, in the same order.
	 */
	static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		codec.encode(buffer, value);
		return codec.decode(buffer);
	}

	@Test
	void bindingAndPayloadCodecsRoundTrip() {
		// The non-ASCII title checks that text survives both the map codec and the byte codec.
		TrackBinding binding = new TrackBinding("local:ab", "Naïve Song", 1234);
		assertEquals(binding, TrackBinding.CODEC.decode(TrackBinding.CODEC.encode(binding)));
		assertEquals(binding, roundTrip(TrackBinding.STREAM_CODEC, binding));
		assertEquals(new BindTrack(InteractionHand.OFF_HAND, binding), roundTrip(BindTrack.STREAM_CODEC, new BindTrack(InteractionHand.OFF_HAND, binding)));
		assertEquals(new StartOrbit(InteractionHand.OFF_HAND), roundTrip(StartOrbit.STREAM_CODEC, new StartOrbit(InteractionHand.OFF_HAND)));
		assertEquals(new StopOrbit(), roundTrip(StopOrbit.STREAM_CODEC, new StopOrbit()));
	}

	@Test
	void sanitizedCutsTo128CharactersNamesBlankTitlesAndClampsTheDuration() {
		String text = "é".repeat(130);
		// 130 copies of é are cut to 128 in both id and title, and a duration of 5 ticks is raised
		// to 20.
		assertEquals(new TrackBinding("é".repeat(128), "é".repeat(128), 20), new TrackBinding(text, text, 5).sanitized());
		// A null id becomes empty, a blank title becomes Unknown Track, and 100000 ticks are
		// lowered to 72000.
		assertEquals(new TrackBinding("", "Unknown Track", 72_000), new TrackBinding(null, " ", 100_000).sanitized());
	}

	@Test
	void glowMaterialByIdIsExactAndNullSafe() {
		assertSame(GlowMaterial.GOLD, GlowMaterial.byId("gold"));
		// Ids match only in their exact case.
		assertNull(GlowMaterial.byId("Gold"));
		assertNull(GlowMaterial.byId(null));
	}
}
