// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private final SoundManager soundManager = new SoundManager();
	public final Font font = new Font();
	public ServerPlayer player;
	public Level level;
	public ServerLevel serverLevel;
	public Screen screen;

	public static Minecraft getInstance() { return INSTANCE; }

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) screen.init(this, 427, 240);
	}

	public SoundManager getSoundManager() { return soundManager; }

	// Non-null while in a world.
	public Object getConnection() { return level; }

	public void tick() {
		if (level != null) {
			// The server level is ticked and mirrored within the client tick, unlike the game's
			// integrated server, which ticks on its own thread.
			serverLevel.tick();
			level.mirror(serverLevel);
		}
		soundManager.tick();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}
}
