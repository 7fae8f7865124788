package io.github.pelnotra.client;

import io.github.pelnotra.TrackBinding;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

final class OggInspector {
	private OggInspector() {
	}

	static int durationTicks(Path path) throws IOException {
		try (RandomAccessFile file = new RandomAccessFile(path.toFile(), "r")) {
			int headSize = (int) Math.min(file.length(), 128 * 1024);
			byte[] head = new byte[headSize];
			file.readFully(head);
			byte[] marker = "\u0001vorbis".getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(head, marker);
			if (at < 0 || at + 16 > head.length) {
				throw new IOException("Missing Vorbis identification header");
			}
			int rate = littleInt(head, at + 12);
			if (rate <= 0) {
				throw new IOException("Invalid Vorbis sample rate");
			}

			long start = Math.max(0L, file.length() - 256L * 1024L);
			file.seek(start);
			byte[] tail = new byte[(int) (file.length() - start)];
			file.readFully(tail);
			long granule = -1;
			for (int i = 0; i + 14 <= tail.length; i++) {
				if (tail[i] == 'O' && tail[i + 1] == 'g' && tail[i + 2] == 'g' && tail[i + 3] == 'S') {
					granule = Math.max(granule, littleLong(tail, i + 6));
				}
			}
			if (granule <= 0) {
				throw new IOException("Missing final Ogg granule position");
			}

			return (int) Math.max(20.0D, Math.min(TrackBinding.MAX_DURATION_TICKS, Math.ceil(granule * 20.0D / rate)));
		}
	}

	private static int indexOf(byte[] data, byte[] marker) {
		for (int i = 0; i <= data.length - marker.length; i++) {
			boolean match = true;
			for (int j = 0; j < marker.length; j++) {
				if (data[i + j] != marker[j]) {
					match = false;
					break;
				}
			}
			if (match) {
				return i;
			}
		}
		return -1;
	}

	private static int littleInt(byte[] b, int p) {
		return (b[p] & 0xff) | ((b[p + 1] & 0xff) << 8) | ((b[p + 2] & 0xff) << 16) | ((b[p + 3] & 0xff) << 24);
	}

	private static long littleLong(byte[] b, int p) {
		long value = 0;
		for (int i = 7; i >= 0; i--) {
			value = (value << 8) | (b[p + i] & 0xffL);
		}
		return value;
	}
}
