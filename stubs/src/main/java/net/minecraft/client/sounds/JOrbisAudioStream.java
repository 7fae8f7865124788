// Stand-in for Minecraft's JOrbisAudioStream.
package net.minecraft.client.sounds;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Decodes through Java Sound's AudioSystem to 16-bit signed little-endian PCM; a format no
 * installed reader handles raises IOException.
 */
public final class JOrbisAudioStream implements AudioStream {
	private final AudioInputStream pcm;

	public JOrbisAudioStream(InputStream input) throws IOException {
		try {
			AudioInputStream vorbis = AudioSystem.getAudioInputStream(new BufferedInputStream(input));
			AudioFormat format = vorbis.getFormat();
			pcm = AudioSystem.getAudioInputStream(new AudioFormat(format.getSampleRate(), 16, format.getChannels(), true, false), vorbis);
		} catch (UnsupportedAudioFileException exception) {
			throw new IOException(exception);
		}
	}

	@Override
	public AudioFormat getFormat() { return pcm.getFormat(); }

	// Fills up to size bytes, fewer only at the end: the decoder may return 0 bytes before it.
	@Override
	public ByteBuffer read(int size) throws IOException {
		byte[] bytes = new byte[size];
		int filled = 0;
		for (int read; filled < size && (read = pcm.read(bytes, filled, size - filled)) >= 0; ) filled += read;
		return ByteBuffer.wrap(bytes, 0, filled).slice();
	}

	@Override
	public void close() throws IOException { pcm.close(); }
}
