// Stand-in for Minecraft's SoundManager: plays a sound by reading a twentieth of a second of its PCM each tick.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SequencedMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import javax.sound.sampled.AudioFormat;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * Each tick ticks tickable sounds, stops those that asked to, then reads one chunk per sound into
 * bytesRead; an empty read stops it, and a failed stream is logged and dropped.
 */
public final class SoundManager {
	private final SoundBufferLibrary library = new SoundBufferLibrary();
	private final Map<SoundInstance, CompletableFuture<AudioStream>> playing = new LinkedHashMap<>();
	public final SequencedMap<SoundInstance, Long> bytesRead = new LinkedHashMap<>();

	public void play(SoundInstance sound) {
		playing.put(sound, sound.getStream(library, new Sound(sound.getLocation()), false));
		bytesRead.put(sound, 0L);
	}

	public void stop(SoundInstance sound) {
		CompletableFuture<AudioStream> stream = playing.remove(sound);
		if (stream != null) stream.thenAccept(audio -> {
			try {
				audio.close();
			} catch (IOException ignored) {
			}
		});
	}

	public boolean isActive(SoundInstance sound) { return playing.containsKey(sound); }

	public void tick() {
		for (SoundInstance sound : List.copyOf(playing.keySet())) {
			if (sound instanceof AbstractTickableSoundInstance tickable) {
				tickable.tick();
				if (tickable.isStopped()) {
					stop(sound);
					continue;
				}
			}
			try {
				AudioStream stream = playing.get(sound).join();
				AudioFormat format = stream.getFormat();
				int read = stream.read(format.getFrameSize() * Math.round(format.getSampleRate() / 20)).remaining();
				bytesRead.merge(sound, (long) read, Long::sum);
				if (read == 0) stop(sound);
			} catch (CompletionException | IOException exception) {
				System.out.println("[sound] failed to play " + sound.getLocation() + ": " + exception.getMessage());
				playing.remove(sound);
			}
		}
	}
}
