/*
 * Registers three client-to-server payloads and handles them on the server. BindTrack takes one
 * unbound frag from the named hand, attaches a sanitized binding and returns the bound copy to the
 * inventory. StartOrbit checks that the hand holds a bound frag before starting the orbit entity.
 * StopOrbit stops it with no item check. The two hand-carrying payloads send the hand as its
 * ordinal in a VarInt.
 */
package io.github.pelnotra.network;

import io.github.pelnotra.MusicPlayerMod;
import io.github.pelnotra.TrackBinding;
import io.github.pelnotra.entity.OrbitFragEntity;
import io.github.pelnotra.item.FragItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetworking {
    private ModNetworking() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Payloads registered here share the version string "1", which client and server must
        // agree on.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(BindTrack.TYPE, BindTrack.STREAM_CODEC, ModNetworking::handleBind);
        registrar.playToServer(StartOrbit.TYPE, StartOrbit.STREAM_CODEC, ModNetworking::handleStartOrbit);
        registrar.playToServer(StopOrbit.TYPE, StopOrbit.STREAM_CODEC, ModNetworking::handleStopOrbit);
    }

    private static void handleBind(BindTrack payload, IPayloadContext context) {
        // A context without a ServerPlayer is ignored silently.
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack stack = player.getItemInHand(payload.hand());
        // Rejecting stacks that are already bound stops a repeated packet from rebinding a frag or
        // consuming more items.
        if (!stack.is(MusicPlayerMod.FRAG.get()) || stack.has(MusicPlayerMod.TRACK.get())) {
            return;
        }
        TrackBinding binding = payload.binding().sanitized();
        // A binding whose id is blank after sanitizing is dropped, and nothing is consumed.
        if (binding.id().isBlank()) {
            return;
        }
        // With 4 unbound frags in hand, a bound copy of 1 is made and the hand drops to 3. A
        // player with infinite materials keeps all 4.
        ItemStack boundStack = stack.copyWithCount(1);
        boundStack.set(MusicPlayerMod.TRACK.get(), binding);
        if (!player.hasInfiniteMaterials()) {
            stack.shrink(1);
        }
        // The bound frag goes to any free slot, or drops at the player if the inventory is full.
        player.getInventory().placeItemBackInInventory(boundStack);
    }

    private static void handleStartOrbit(StartOrbit payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack stack = player.getItemInHand(payload.hand());
        // Only the item class and the presence of a binding are checked; the binding itself is not
        // validated again here.
        if (stack.getItem() instanceof FragItem && stack.has(MusicPlayerMod.TRACK.get())) {
            OrbitFragEntity.start(player, stack);
        }
    }

    private static void handleStopOrbit(StopOrbit payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            OrbitFragEntity.stop(player);
        }
    }

    public record BindTrack(InteractionHand hand, TrackBinding binding) implements CustomPacketPayload {
        public static final Type<BindTrack> TYPE = new Type<>(MusicPlayerMod.id("bind_track"));
        public static final StreamCodec<RegistryFriendlyByteBuf, BindTrack> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT.map(i -> InteractionHand.values()[i], InteractionHand::ordinal),
                BindTrack::hand,
                TrackBinding.STREAM_CODEC,
                BindTrack::binding,
                BindTrack::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record StartOrbit(InteractionHand hand) implements CustomPacketPayload {
        public static final Type<StartOrbit> TYPE = new Type<>(MusicPlayerMod.id("start_orbit"));
        public static final StreamCodec<RegistryFriendlyByteBuf, StartOrbit> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT.map(i -> InteractionHand.values()[i], InteractionHand::ordinal),
                StartOrbit::hand,
                StartOrbit::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record StopOrbit() implements CustomPacketPayload {
        public static final Type<StopOrbit> TYPE = new Type<>(MusicPlayerMod.id("stop_orbit"));
        /**
         * The unit codec writes no bytes and always decodes to this one shared instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, StopOrbit> STREAM_CODEC = StreamCodec.unit(new StopOrbit());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
