// Stand-in for the Fabric API's ClientPlayNetworking: payloads go through their codec and are
// handled on the receiver's next tick.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> receivers = new HashMap<>();

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		return receivers.putIfAbsent(id, handler) == null;
	}

	public static void send(class_8710 payload) {
		byte[] bytes = PayloadTypeRegistry.playC2S().encode(payload);
		class_8710.class_9154<?> id = payload.method_56479();
		// Fabric API throws IllegalStateException when the client has no network handler; this
		// stub has no such check.
		class_2535 connection = class_310.method_1551().method_1562().connection;
		connection.toServer.add(() -> ServerPlayNetworking.receive(connection.player, id, bytes));
	}

	@SuppressWarnings("unchecked")
	public static void receive(class_310 client, class_8710.class_9154<?> id, byte[] bytes) {
		var handler = (PlayPayloadHandler<class_8710>) receivers.get(id);
		if (handler != null) handler.receive(PayloadTypeRegistry.playS2C().decode(id, bytes), new Context(client));
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_310 client) {
	}
}
