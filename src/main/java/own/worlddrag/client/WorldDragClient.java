/*
 * Connects the selection handler to client events. Joining a server creates a new
 * SelectionHandler, which sends the install check. The end of each tick runs it, disconnecting
 * finishes any drag before dropping it, and the server's answer marks it server-side.
 */
package own.worlddrag.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import own.worlddrag.CheckInstalledOnServerPayload;

@Environment(EnvType.CLIENT)
public class WorldDragClient implements ClientModInitializer {
	public static SelectionHandler HANDLER;

	@Override
	public void onInitializeClient() {
		ClientPlayConnectionEvents.JOIN.register((clientPlayNetworkHandler, packetSender, minecraftClient) -> {
			HANDLER = new SelectionHandler();
		});

		ClientTickEvents.END_CLIENT_TICK.register(minecraftClient -> {
			// Ticks before the first join, or after a disconnect, find no handler and skip.
			if (HANDLER != null)
				HANDLER.tick();
		});

		ClientPlayConnectionEvents.DISCONNECT.register((clientPlayNetworkHandler, minecraftClient) -> {
			HANDLER.cancel();
			HANDLER = null;
		});

		ClientPlayNetworking.registerGlobalReceiver(CheckInstalledOnServerPayload.ID,
				(customPayload, context) -> HANDLER.setServerSide());
	}
}
