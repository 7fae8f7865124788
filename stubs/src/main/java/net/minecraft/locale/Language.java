// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Merges each mod's en_us file into one table; missing keys return themselves.
 */
public final class Language {
	private static final Map<String, String> TEXT = new HashMap<>();

	public static void load(String modId) {
		try (InputStream in = Language.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
			if (in != null) TEXT.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public static String getOrDefault(String key) { return TEXT.getOrDefault(key, key); }
}
