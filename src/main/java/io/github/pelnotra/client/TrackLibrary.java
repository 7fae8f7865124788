/*
 * Builds a client-side list of playable tracks: three built-in disc recordings followed by each
 * readable .ogg file in the game directory's musicfrag/music folder, keyed by a string id.
 * scanAtStartup rebuilds the map from scratch, and the synchronized accessors tracks and find read
 * it. Each entry pairs a TrackBinding with either a local file path or a resource location, never
 * both.
 */
package io.github.pelnotra.client;

import io.github.pelnotra.TrackBinding;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

public final class TrackLibrary {
    static final int MAX_TICKS = TrackBinding.MAX_DURATION_TICKS;

    private static final Map<String, Track> TRACKS = new LinkedHashMap<>();
    private static final Path MUSIC_DIR = FMLPaths.GAMEDIR.get().resolve("musicfrag").resolve("music");

    private TrackLibrary() {
    }

    /**
     * Clearing first makes a repeat call replace the previous scan rather than add to it.
     * Built-ins go in before local files, so they lead the insertion-ordered map. If the folder
     * cannot be created or listed, only the built-ins remain.
     */
    public static synchronized void scanAtStartup() {
        TRACKS.clear();
        addBuiltin("builtin:13", "13", "minecraft:sounds/records/13.ogg", 178);
        addBuiltin("builtin:cat", "Cat", "minecraft:sounds/records/cat.ogg", 185);
        addBuiltin("builtin:blocks", "Blocks", "minecraft:sounds/records/blocks.ogg", 345);
        try {
            Files.createDirectories(MUSIC_DIR);
            try (Stream<Path> files = Files.list(MUSIC_DIR)) {
                // The suffix test is case-insensitive, so CAT.OGG is accepted too. Sorting by
                // lower-cased name makes the order independent of the file system's listing order.
                files.filter(Files::isRegularFile)
                        .filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".ogg"))
                        .sorted(Comparator.comparing(path -> path.getFileName().toString().toLowerCase(Locale.ROOT)))
                        .forEach(TrackLibrary::addLocal);
            }
        } catch (IOException ignored) {
        }
    }

    private static void addBuiltin(String id, String title, String resource, int seconds) {
        // Durations are given in seconds and stored as ticks at 20 per second, e.g. 178 s becomes
        // 3560 ticks.
        var binding = new TrackBinding(id, title, seconds * 20);
        TRACKS.put(id, new Track(binding, null, ResourceLocation.parse(resource)));
    }

    private static void addLocal(Path path) {
        try {
            var fileName = path.getFileName().toString();
            // Drops the last four characters, which the caller's filter guarantees are .ogg in
            // some letter case.
            var title = fileName.substring(0, fileName.length() - 4);
            // The id hashes the file name plus its byte size. It stays the same across restarts
            // while the file is unchanged, but renaming the file or changing its size yields a new
            // id. A file whose size or duration cannot be read is skipped.
            var stableName = fileName + "\n" + Files.size(path);
            var id = "local:" + sha256(stableName);
            var binding = new TrackBinding(id, title, OggInspector.durationTicks(path));
            TRACKS.put(id, new Track(binding, path, null));
        } catch (IOException ignored) {
        }
    }

    private static String sha256(String value) {
        try {
            var bytes = MessageDigest.getInstance("SHA-256")
                    .digest(value.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(bytes);
        } catch (NoSuchAlgorithmException impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    /**
     * Returns a copy, so callers can iterate or keep it without holding the lock and without
     * seeing a later rescan.
     */
    public static synchronized List<Track> tracks() {
        return new ArrayList<>(TRACKS.values());
    }

    public static synchronized Track find(String id) {
        return TRACKS.get(id);
    }

    public static Path musicDirectory() {
        return MUSIC_DIR;
    }

    public record Track(TrackBinding binding, Path localPath, ResourceLocation resource) {
    }
}
