// Stand-in for Minecraft's SoundBufferLibrary.
package net.minecraft.client.sounds;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;

/**
 * Decodes the asset anew on each call, uncached; looping is ignored.
 */
public final class SoundBufferLibrary {
	public CompletableFuture<AudioStream> getStream(ResourceLocation location, boolean looping) {
		return CompletableFuture.supplyAsync(() -> {
			InputStream input = SoundBufferLibrary.class.getResourceAsStream("/assets/" + location.getNamespace() + "/" + location.getPath());
			try {
				if (input == null) throw new FileNotFoundException(location.toString());
				return new JOrbisAudioStream(input);
			} catch (IOException exception) {
				throw new CompletionException(exception);
			}
		}, Util.nonCriticalIoPool());
	}
}
