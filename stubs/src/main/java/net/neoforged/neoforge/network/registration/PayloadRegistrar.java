// Stand-in for NeoForge's PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class PayloadRegistrar {
	/**
	 * Static, so every registrar shares one table of serverbound payloads.
	 */
	private static final Map<CustomPacketPayload.Type<?>, Registration<?>> SERVER_BOUND = new HashMap<>();

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
		SERVER_BOUND.put(type, new Registration<>(codec, handler));
		return this;
	}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void deliver(T payload, IPayloadContext context) {
		Registration<T> registration = (Registration<T>) SERVER_BOUND.get(payload.type());
		if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
		// Each payload round-trips through its codec, so the handler gets a decoded object, as it
		// would over a network.
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		registration.codec().encode(buffer, payload);
		registration.handler().accept(registration.codec().decode(buffer), context);
	}

	private record Registration<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}
}
