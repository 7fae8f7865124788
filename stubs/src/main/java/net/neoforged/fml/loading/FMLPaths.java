// Stand-in for FML's FMLPaths.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR;

	private static Path gameDir;

	public static void loadAbsolutePaths(Path dir) { gameDir = dir.toAbsolutePath().normalize(); }

	public Path get() { return gameDir != null ? gameDir : Path.of("").toAbsolutePath(); }
}
