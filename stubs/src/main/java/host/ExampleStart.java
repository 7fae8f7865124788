// The host's part, standing in for FML and the game: loads the mod, joins a world, plays a frag as a person would.
package host;

import com.mojang.blaze3d.vertex.PoseStack;
import io.github.pelnotra.MusicPlayerMod;
import io.github.pelnotra.client.MusicPlayerClient;
import io.github.pelnotra.client.TrackLibrary;
import io.github.pelnotra.entity.OrbitFragEntity;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ExampleStart {
	public static IEventBus modBus;
	public static EntityRenderersEvent.RegisterRenderers renderers;

	static {
		// The event bus logs through Log4j's API; its plain logger serves here.
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
	}

	public static void main(String[] args) throws IOException {
		Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
		Path music = Files.createDirectories(gameDir.resolve("musicfrag/music"));
		// A person puts a track in the music folder; with none there, the mod's blank sound stands in for one.
		try (var files = Files.list(music); var sample = ExampleStart.class.getResourceAsStream("/assets/musicfrag/sounds/blank.ogg")) {
			if (files.noneMatch(file -> file.toString().endsWith(".ogg"))) Files.copy(sample, music.resolve("Blank Sample.ogg"));
		}
		boot(gameDir);
		TrackLibrary.tracks().forEach(track -> System.out.println("track " + track.binding() + (track.localPath() == null ? "" : " from " + track.localPath())));

		Minecraft mc = Minecraft.getInstance();
		ServerPlayer player = join(new ItemStack(MusicPlayerMod.FRAG.get(), 2));
		System.out.println("use the unbound frag: " + use(player) + "; screen: " + drawn(mc.screen));
		Screen screen = mc.screen;
		String query = TrackLibrary.tracks().getLast().binding().title();
		query.chars().forEach(character -> screen.charTyped((char) character, 0));
		System.out.println("typed \"" + query + "\": " + drawn(screen));
		screen.mouseClicked(screen.width / 2.0D, 80.0D, 0);
		List<ItemStack> items = player.getInventory().items;
		System.out.println("clicked the first row; screen closed: " + (mc.screen == null) + "; inventory: "
				+ items.stream().filter(stack -> !stack.isEmpty()).map(ExampleStart::describe).toList());

		int slot = 0;
		while (!items.get(slot).has(MusicPlayerMod.TRACK.get())) slot++;
		// As /give @s musicfrag:frag[musicfrag:glow_material="gold"] would: through the component's codec.
		items.get(slot).set(MusicPlayerMod.GLOW_MATERIAL.get(), MusicPlayerMod.GLOW_MATERIAL.get().codec().decode("gold"));
		player.getInventory().selected = slot;
		System.out.println("selected " + describe(items.get(slot)) + "; use it: " + use(player));
		for (int i = 0; i < 10; i++) mc.tick();
		mc.getSoundManager().bytesRead.forEach((sound, bytes) -> System.out.println("sound " + sound.getLocation() + ": " + bytes + " PCM bytes read in 10 ticks"));
		OrbitFragEntity orbit = orbit(mc.level);
		System.out.println("orbit frag (client copy) at " + orbit.position() + ", radius " + orbit.orbitRadius() + "; player at " + player.position());
		render(orbit, player).vertices.forEach((type, vertices) -> System.out.println("trail " + type.name() + ": " + vertices.size()
				+ " vertices, head rgba " + Arrays.toString(vertices.get(0).color())));
		System.out.println("use again: " + use(player));
		mc.tick();
		System.out.println("sound playing: " + mc.getSoundManager().bytesRead.keySet().stream().anyMatch(mc.getSoundManager()::isActive)
				+ "; orbit frag on the server: " + (orbit(mc.serverLevel) != null));
	}

	public static synchronized void boot(Path gameDir) {
		if (modBus != null) return;
		FMLPaths.loadAbsolutePaths(gameDir);
		Language.load(MusicPlayerMod.MOD_ID);
		modBus = BusBuilder.builder().build();
		new MusicPlayerMod(modBus);
		modBus.register(MusicPlayerClient.class);
		NeoForge.EVENT_BUS.register(MusicPlayerClient.GameEvents.class);
		modBus.post(new RegisterEvent());
		modBus.post(new RegisterPayloadHandlersEvent());
		for (var tab : List.of(CreativeModeTabs.INGREDIENTS, CreativeModeTabs.COMBAT)) {
			var event = modBus.post(new BuildCreativeModeTabContentsEvent(tab));
			System.out.println("creative tab " + tab.location() + ": " + event.accepted.stream().map(ExampleStart::describe).toList());
		}
		modBus.post(new FMLClientSetupEvent());
		renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
	}

	public static ServerPlayer join(ItemStack held) {
		Minecraft mc = Minecraft.getInstance();
		mc.setScreen(null);
		mc.serverLevel = new ServerLevel();
		mc.level = new Level(true);
		// A single ServerPlayer serves as both the server player and the client player, in both
		// levels, unlike the game, whose client has its own LocalPlayer.
		mc.player = new ServerPlayer(mc.serverLevel);
		mc.player.getInventory().items.set(0, held);
		mc.serverLevel.addFreshEntity(mc.player);
		mc.level.addFreshEntity(mc.player);
		return mc.player;
	}

	// The game runs a use on the client, then on the server.
	public static String use(ServerPlayer player) {
		Item item = player.getItemInHand(InteractionHand.MAIN_HAND).getItem();
		// Both uses run directly on this thread, whereas in the game the client's use reaches the
		// server as a packet.
		String client = item.use(Minecraft.getInstance().level, player, InteractionHand.MAIN_HAND).result();
		return client + " on the client, " + item.use(player.serverLevel(), player, InteractionHand.MAIN_HAND).result() + " on the server";
	}

	public static String drawn(Screen screen) {
		GuiGraphics graphics = new GuiGraphics();
		screen.render(graphics, 0, 0, 0.0F);
		return graphics.strings.stream().map(GuiGraphics.Text::text).collect(Collectors.joining(" | "));
	}

	public static String describe(ItemStack stack) {
		List<Component> tooltip = new ArrayList<>();
		stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
		return stack.getCount() + " x " + stack.getItem().getName(stack).getString()
				+ tooltip.stream().map(line -> " [" + line.getString() + ", #" + Integer.toHexString(line.getStyle().color()) + "]").collect(Collectors.joining());
	}

	public static OrbitFragEntity orbit(Level level) {
		return level.entities().stream().filter(OrbitFragEntity.class::isInstance).map(OrbitFragEntity.class::cast).findFirst().orElse(null);
	}

	@SuppressWarnings("unchecked")
	public static MultiBufferSource.BufferSource render(Entity entity, ServerPlayer viewer) {
		var provider = (EntityRendererProvider<Entity>) renderers.providers.get(entity.getType());
		var buffers = new MultiBufferSource.BufferSource();
		provider.create(new EntityRendererProvider.Context(new EntityRenderDispatcher(new Camera(viewer)))).render(entity, 0.0F, 0.0F, new PoseStack(), buffers, 0xF000F0);
		return buffers;
	}
}
