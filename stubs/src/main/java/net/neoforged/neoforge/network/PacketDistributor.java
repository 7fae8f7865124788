// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
	/**
	 * Runs the server handler at once, in process.
	 */
	public static void sendToServer(CustomPacketPayload payload) { PayloadRegistrar.deliver(payload, () -> Minecraft.getInstance().player); }
}
