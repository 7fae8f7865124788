/*
 * Client sound instance that plays one library track at full volume, fixed to the listener with no
 * attenuation, so it sounds the same wherever the player moves. Its age rises by one each tick.
 * finished() reports done once the age reaches the bound duration, while tick() stops the sound
 * outright twenty ticks later. Audio comes either from a local Ogg file opened off the main thread
 * or from the game's sound buffer library by resource.
 */
package io.github.pelnotra.client;

import io.github.pelnotra.MusicPlayerMod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.minecraft.Util;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.JOrbisAudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public final class DynamicTrackSound extends AbstractTickableSoundInstance {
	private final TrackLibrary.Track track;
	private int age;

	/**
	 * Relative mode with position zero places the source on the listener itself.
	 */
	private DynamicTrackSound(TrackLibrary.Track track) {
		super(MusicPlayerMod.DYNAMIC_SOUND.get(), SoundSource.RECORDS, RandomSource.create());
		this.track = track;
		this.x = 0.0D;
		this.y = 0.0D;
		this.z = 0.0D;
		this.volume = 1.0F;
		this.looping = false;
		this.relative = true;
		this.attenuation = SoundInstance.Attenuation.NONE;
	}

	public static DynamicTrackSound forHeldItem(TrackLibrary.Track track) {
		return new DynamicTrackSound(track);
	}

	@Override
	public void tick() {
		this.age++;
		// Hard stop one second past the bound duration as a margin. For example, a 1200-tick track
		// stops at age 1221.
		if (this.age > this.track.binding().durationTicks() + 20) {
			this.stop();
		}
	}

	/**
	 * Reports done at the bound duration even if audio is still playing; a 1200-tick track counts
	 * as finished at age 1200, which lets ClientPlaybackManager send StopOrbit before the hard
	 * stop.
	 */
	public boolean finished() {
		return isStopped() || this.age >= this.track.binding().durationTicks();
	}

	public void stopPlayback() {
		this.stop();
	}

	/**
	 * Local files are decoded on the non-critical IO pool. The stream is closed if the decoder
	 * constructor throws, and an IOException is wrapped in CompletionException so the future
	 * completes exceptionally.
	 */
	@Override
	public CompletableFuture<AudioStream> getStream(SoundBufferLibrary soundBuffers, Sound sound, boolean looping) {
		if (this.track.localPath() != null) {
			return CompletableFuture.supplyAsync(() -> {
				try {
					InputStream input = Files.newInputStream(this.track.localPath());
					try {
						return new JOrbisAudioStream(input);
					} catch (IOException | RuntimeException exception) {
						input.close();
						throw exception;
					}
				} catch (IOException exception) {
					throw new CompletionException(exception);
				}
			}, Util.nonCriticalIoPool());
		}
		// The looping argument is ignored; resource-backed tracks are always fetched non-looping.
		return soundBuffers.getStream(this.track.resource(), false);
	}
}
