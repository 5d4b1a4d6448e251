// Stand-in for the game's server: one world, its players' connections, the mod's commands and the
// vanilla /setblock, /summon and /clone. A server without the mod (modded false) ignores every
// Fabric registration. The integrated and dedicated servers differ only in their class names.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;

public class MinecraftServer {
	public final boolean modded;
	public final class_1937 world = new class_1937(this, false);
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private final List<class_2535> connections = new ArrayList<>();
	private final Consumer<String> log;

	private MinecraftServer(boolean modded, Consumer<String> log) {
		this.modded = modded;
		this.log = log;
		world.listener = (pos, state) -> connections.forEach(c -> sendBlock(c, pos, state));
		if (modded) CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(),
				this instanceof IntegratedServer ? class_2170.class_5364.field_25421 : class_2170.class_5364.field_25420);
	}

	public static class IntegratedServer extends MinecraftServer {
		public IntegratedServer(Consumer<String> log) {
			super(true, log);
		}
	}

	public static class DedicatedServer extends MinecraftServer {
		public DedicatedServer(boolean modded, Consumer<String> log) {
			super(modded, log);
		}
	}

	public class_3222 join(GameProfile profile, class_2535 connection) {
		class_3222 player = new class_3222(world, profile, connection);
		// Every player starts at this fixed spot with zero rotation, unlike the game, which uses a
		// saved or spawn position.
		player.method_60949(new class_243(.5, 80, .5), 0, 0);
		connection.player = player;
		world.method_8649(player);
		connections.add(connection);
		world.states().forEach((pos, state) -> sendBlock(connection, pos, state));
		return player;
	}

	private static void sendBlock(class_2535 connection, class_2338 pos, class_2680 state) {
		connection.toClient.add(() -> connection.client.field_1687.method_30092(pos, state, 3, 512));
	}

	/**
	 * Only advances the time and handles queued packets; the game's tick also runs entities,
	 * blocks and chunks.
	 */
	public void tick() {
		world.time++;
		for (class_2535 c : List.copyOf(connections)) class_2535.drain(c.toServer);
	}

	public void disconnect(class_3222 player) {
		class_2535.drain(player.connection.toServer);
		if (modded) ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
		player.method_5650(class_1297.class_5529.field_26999);
		connections.remove(player.connection);
	}

	public void sendMessage(class_3222 player, class_2561 text) {
		player.connection.toClient.add(() -> player.connection.client.field_1705.method_1743().method_1812(text));
	}

	public void executeCommand(class_3222 player, String command) {
		log.accept("[server] " + player.getGameProfile().getName() + " issued server command: /" + command);
		class_2168 source = new class_2168(player);
		String[] w = command.split(" ");
		try {
			// Only these three vanilla commands exist here, read by splitting on spaces at fixed
			// word positions rather than through Brigadier as in the game.
			if (!List.of("setblock", "summon", "clone").contains(w[0])) dispatcher.execute(command, source);
			else if (!source.method_9259(2)) throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
			else vanilla(source, w);
		} catch (CommandSyntaxException e) {
			sendMessage(player, class_2561.method_30163(e.getMessage()));
		} catch (RuntimeException e) {
			log.accept("[server] /" + command + " failed: " + e);
			sendMessage(player, class_2561.method_30163("An unexpected error occurred trying to execute that command"));
		}
	}

	private static class_2338 pos(String[] w, int at) {
		return new class_2338(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	/**
	 * setblock x y z block[facing=..]{data}; summon type x y z;
	 * clone from dim x1 y1 z1 x2 y2 z2 to dim x y z replace move|force.
	 */
	private void vanilla(class_2168 source, String[] w) throws CommandSyntaxException {
		String answer;
		try {
			if (w[0].equals("setblock")) {
				class_2338 pos = pos(w, 1);
				int brace = w[4].indexOf('{');
				world.method_8652(pos, class_2246.parse(brace < 0 ? w[4] : w[4].substring(0, brace)), 3);
				if (brace >= 0 && world.method_8321(pos) != null) world.method_8321(pos).data = class_2487.parse(w[4].substring(brace));
				answer = "Changed the block at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
			} else if (w[0].equals("summon")) {
				class_1299 type = class_1299.byName(w[1]);
				if (type == null || type == class_1299.field_6097) throw new IllegalArgumentException("Unable to summon entity");
				class_1297 entity = new class_1297(type, world);
				entity.method_60949(new class_243(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])), 0, 0);
				world.method_8649(entity);
				answer = "Summoned new " + type.id;
			} else {
				// Every word is required in this fixed order, unlike the game's /clone, which lets
				// the dimensions and mode be left out.
				class_2338[] box = class_2338.corners(pos(w, 3), pos(w, 6));
				class_2338 min = box[0], max = box[1], to = pos(w, 11);
				record Block(class_2338 pos, class_2680 state, class_2520 data) {
				}
				List<Block> blocks = new ArrayList<>();
				for (class_2338 p : class_2338.method_10094(min.method_10263(), min.method_10264(), min.method_10260(), max.method_10263(), max.method_10264(), max.method_10260())) {
					class_2586 be = world.method_8321(p);
					blocks.add(new Block(new class_2338(p), world.method_8320(p), be == null ? null : be.data.method_10707()));
				}
				if (w[15].equals("move")) for (Block block : blocks) world.method_8652(block.pos, class_2246.field_10124.method_9564(), 2);
				for (Block block : blocks) {
					class_2338 dest = to.method_10069(block.pos.method_10263() - min.method_10263(), block.pos.method_10264() - min.method_10264(), block.pos.method_10260() - min.method_10260());
					world.method_8652(dest, block.state, 2);
					if (block.data != null) world.method_8321(dest).data = (class_2487) block.data;
				}
				answer = "Successfully cloned " + blocks.size() + " block(s)";
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			throw new CommandSyntaxException(e.getMessage());
		}
		String feedback = answer;
		source.method_9226(() -> class_2561.method_30163(feedback), true);
	}
}
