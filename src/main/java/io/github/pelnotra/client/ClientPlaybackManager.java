/*
 * Keeps at most one held-item song in a static field and keeps the server in step with it.
 * Starting playback sends StartOrbit for the hand. Any stop, whether toggled off, finished or
 * caused by leaving the world, clears the field and sends StopOrbit. The tick handler polls the
 * sound to see when it has finished.
 */
package io.github.pelnotra.client;

import io.github.pelnotra.TrackBinding;
import io.github.pelnotra.network.ModNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

final class ClientPlaybackManager {
	private static DynamicTrackSound heldItemSound;

	private ClientPlaybackManager() {
	}

	/**
	 * Without a player or level, playback is stopped. A finished sound is dropped before StopOrbit
	 * is sent, so the packet goes out only once.
	 */
	static void tick(ClientTickEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || mc.level == null) {
			stopHeldItem();
			return;
		}
		if (heldItemSound != null && heldItemSound.finished()) {
			heldItemSound = null;
			sendStopOrbit();
		}
	}

	/**
	 * Works as a toggle: an active sound is stopped whatever binding is passed, and an id that
	 * TrackLibrary does not know does nothing.
	 */
	static void toggleHeldItem(TrackBinding binding, InteractionHand hand) {
		Minecraft mc = Minecraft.getInstance();
		if (heldItemSound != null) {
			stopHeldItem();
			return;
		}

		TrackLibrary.Track track = TrackLibrary.find(binding.id());
		if (track == null) {
			return;
		}

		heldItemSound = DynamicTrackSound.forHeldItem(track);
		mc.getSoundManager().play(heldItemSound);
		PacketDistributor.sendToServer(new ModNetworking.StartOrbit(hand));
	}

	private static void stopHeldItem() {
		Minecraft mc = Minecraft.getInstance();
		if (heldItemSound != null) {
			heldItemSound.stopPlayback();
			mc.getSoundManager().stop(heldItemSound);
			heldItemSound = null;
			sendStopOrbit();
		}
	}

	/** Only sent while connected. */
	private static void sendStopOrbit() {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player != null && mc.getConnection() != null) {
			PacketDistributor.sendToServer(new ModNetworking.StopOrbit());
		}
	}
}
