/*
 * Immutable description of a track bound to an item: its id, display title and length in ticks,
 * with a disk codec and a network codec that both encode the same three fields.
 */
package io.github.pelnotra;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record TrackBinding(String id, String title, int durationTicks) {
	/**
	 * At 20 ticks per second this is one hour; OggInspector also uses it as its cap.
	 */
	public static final int MAX_DURATION_TICKS = 72_000;

	public static final Codec<TrackBinding> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.STRING.fieldOf("id").forGetter(TrackBinding::id),
		Codec.STRING.fieldOf("title").forGetter(TrackBinding::title),
		Codec.INT.fieldOf("duration_ticks").forGetter(TrackBinding::durationTicks)
	).apply(instance, TrackBinding::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, TrackBinding> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.STRING_UTF8,
		TrackBinding::id,
		ByteBufCodecs.STRING_UTF8,
		TrackBinding::title,
		ByteBufCodecs.VAR_INT,
		TrackBinding::durationTicks,
		TrackBinding::new
	);

	/**
	 * Returns a bounded copy. The id and title are cut to 128 characters, a null id becomes empty,
	 * and a null or blank title becomes "Unknown Track". The duration is clamped to 20..72000, so
	 * 5 becomes 20 and 100000 becomes 72000.
	 */
	public TrackBinding sanitized() {
		String safeId = this.id == null ? "" : this.id.substring(0, Math.min(128, this.id.length()));
		String safeTitle = this.title == null || this.title.isBlank()
			? "Unknown Track"
			: this.title.substring(0, Math.min(128, this.title.length()));
		return new TrackBinding(safeId, safeTitle, Math.clamp(this.durationTicks, 20, MAX_DURATION_TICKS));
	}
}
