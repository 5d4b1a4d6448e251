// Stand-in for the game's MinecraftClient (intermediary class_310): joins a server, then each tick
// handles the server's packets, the attack and use presses, the particles and END_CLIENT_TICK.
package net.minecraft;

import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
	private static class_310 instance;
	public final class_315 field_1690 = new class_315();
	public final class_329 field_1705;
	public final class_702 field_1713 = new class_702();
	public final class_312 field_1729 = new class_312(this);
	public class_746 field_1724;
	public class_638 field_1687;
	public class_437 field_1755;
	private class_634 networkHandler;

	public class_310(Consumer<String> output) {
		field_1705 = new class_329(new class_338(output));
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_634 method_1562() {
		return networkHandler;
	}

	/**
	 * The server adds the player and sends its world; then JOIN fires.
	 */
	public void join(MinecraftServer server, GameProfile profile) {
		class_2535 connection = new class_2535(server, this);
		field_1687 = new class_638();
		field_1724 = new class_746(field_1687, profile);
		networkHandler = new class_634(connection);
		class_3222 player = server.join(profile, connection);
		field_1724.method_60949(player.method_19538(), player.method_36454(), player.method_36455());
		field_1724.permissionLevel = player.permissionLevel;
		class_2535.drain(connection.toClient);
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, networkHandler, this);
	}

	public void tick() {
		class_2535.drain(networkHandler.connection.toClient);
		if (field_1755 == null) {
			while (field_1690.field_1886.method_1436()) method_1536();
			while (field_1690.field_1904.method_1436()) method_1583();
		}
		field_1713.tick();
		field_1687.time++;
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/**
	 * The attack: the stand-in's player only swings; nothing is broken or hit.
	 */
	public boolean method_1536() {
		field_1724.method_6104(class_1268.field_5808);
		return false;
	}

	public void method_1583() {
		field_1724.method_6104(class_1268.field_5808);
	}

	/**
	 * DISCONNECT fires first; what the client sent until then still reaches the server.
	 */
	public void disconnect() {
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
		networkHandler.connection.server.disconnect(networkHandler.connection.player);
		networkHandler = null;
		field_1724 = null;
		field_1687 = null;
	}
}
