/*
 * Client-only wiring: it scans the track library at client setup, registers the orbit entity
 * renderer, and forwards ticks and item toggles to ClientPlaybackManager. Two subscriber classes
 * are needed because setup and renderer events arrive on the mod bus, while client ticks arrive on
 * the game bus.
 */
package io.github.pelnotra.client;

import io.github.pelnotra.MusicPlayerMod;
import io.github.pelnotra.TrackBinding;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = MusicPlayerMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class MusicPlayerClient {
	private MusicPlayerClient() {
	}

	@SubscribeEvent
	public static void setup(FMLClientSetupEvent event) {
		TrackLibrary.scanAtStartup();
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(MusicPlayerMod.ORBIT_FRAG.get(), OrbitFragRenderer::new);
	}

	/**
	 * Opens the track picker for the given hand, replacing any current screen.
	 */
	public static void openTrackScreen(InteractionHand hand) {
		Minecraft.getInstance().setScreen(new TrackSelectionScreen(hand));
	}

	/**
	 * Pass-through so callers outside this package can reach the package-private playback manager.
	 */
	public static void toggleTrack(TrackBinding binding, InteractionHand hand) {
		ClientPlaybackManager.toggleHeldItem(binding, hand);
	}

	@EventBusSubscriber(modid = MusicPlayerMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
	public static final class GameEvents {
		@SubscribeEvent
		public static void tick(ClientTickEvent.Post event) {
			ClientPlaybackManager.tick(event);
		}
	}
}
