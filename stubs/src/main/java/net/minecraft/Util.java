// Stand-in for Minecraft's Util.
package net.minecraft;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Util {
	private static final Executor IO = Executors.newCachedThreadPool(task -> {
		Thread thread = new Thread(task, "IO-Worker");
		thread.setDaemon(true);
		return thread;
	});

	public static Executor nonCriticalIoPool() { return IO; }

	/**
	 * Always UNKNOWN, unlike Minecraft, which detects the host OS.
	 */
	public static OS getPlatform() { return OS.UNKNOWN; }

	public enum OS {
		UNKNOWN;

		public void openFile(File file) { System.out.println("[os] open " + file); }
	}
}
