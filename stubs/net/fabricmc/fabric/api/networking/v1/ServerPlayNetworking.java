// Stand-in for the Fabric API's ServerPlayNetworking: payloads go through their codec and are
// handled on the receiver's next tick. A server without the mod drops what it receives.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> receivers = new HashMap<>();

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		return receivers.putIfAbsent(id, handler) == null;
	}

	public static void send(class_3222 player, class_8710 payload) {
		byte[] bytes = PayloadTypeRegistry.playS2C().encode(payload);
		class_8710.class_9154<?> id = payload.method_56479();
		player.connection.toClient.add(() -> ClientPlayNetworking.receive(player.connection.client, id, bytes));
	}

	@SuppressWarnings("unchecked")
	public static void receive(class_3222 player, class_8710.class_9154<?> id, byte[] bytes) {
		var handler = (PlayPayloadHandler<class_8710>) receivers.get(id);
		if (player.method_5682().modded && handler != null)
			handler.receive(PayloadTypeRegistry.playC2S().decode(id, bytes), new Context(player));
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_3222 player) {
	}
}
