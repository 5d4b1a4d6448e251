// Stand-in for the mod loader's launcher: loads the mods' entrypoints, starts a stand-in server
// (integrated, dedicated, or vanilla without the mod), joins it with a stand-in client and plays
// the player's actions, one a line.
package net.fabricmc.loader.launch;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Launcher {
	private static boolean modsLoaded;
	public final MinecraftServer server;
	public final class_310 client;
	private final Consumer<String> out;

	/**
	 * Once per JVM: every mod's main entrypoints, then every client one.
	 */
	public static synchronized void loadMods() throws Exception {
		if (modsLoaded) return;
		modsLoaded = true;
		for (String kind : new String[] {"main", "client"})
			for (JsonObject mod : Agent.mods()) {
				JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
				if (entrypoints == null || !entrypoints.has(kind)) continue;
				// Each entry is read as a class name and built with its no-argument constructor,
				// while Fabric Loader also accepts objects with an adapter and a value, and
				// Class::member references.
				for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
					Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
					if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
					else ((ClientModInitializer) entrypoint).onInitializeClient();
				}
			}
	}

	public Launcher(String serverKind, Consumer<String> out) throws Exception {
		loadMods();
		this.out = out;
		server = switch (serverKind) {
			case "integrated" -> new MinecraftServer.IntegratedServer(out);
			case "dedicated" -> new MinecraftServer.DedicatedServer(true, out);
			case "vanilla" -> new MinecraftServer.DedicatedServer(false, out);
			default -> throw new IllegalArgumentException("--server integrated|dedicated|vanilla, not " + serverKind);
		};
		client = new class_310(out);
		UUID id = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
		client.join(server, new GameProfile(id, "Player"));
	}

	public static void main(String[] args) throws Exception {
		String server = "integrated";
		for (int i = 0; i < args.length; i += 2) {
			// Options other than --server and --gameDir throw, while the game's own start skips
			// options it doesn't recognize.
			if (args[i].equals("--server")) server = args[i + 1];
			else if (args[i].equals("--gameDir")) FabricLoader.getInstance().setGameDir(Path.of(args[i + 1]));
			else throw new IllegalArgumentException("unknown option " + args[i]);
		}
		Launcher game = new Launcher(server, System.out::println);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null)
			if (!game.act(line)) return;
		game.act("quit");
	}

	/**
	 * Plays one action; false once the player has quit.
	 */
	public boolean act(String line) {
		String[] w = line.trim().split("\\s+");
		class_746 player = client.field_1724;
		class_3222 serverPlayer = client.method_1562() == null ? null : client.method_1562().connection.player;
		switch (w[0]) {
			case "" -> {
			}
			case "hold" -> { // taking an item takes a tick, as a player can't take it and click at once
				player.heldItem = serverPlayer.heldItem = class_1802.byName(w[1]);
				act("tick");
			}
			case "pos" -> move(new class_243(d(w[1]), d(w[2]), d(w[3])), player.method_36455(), player.method_36454(), player, serverPlayer);
			case "look" -> move(player.method_19538(), (float) d(w[1]), (float) d(w[2]), player, serverPlayer);
			case "press" -> key(w[1]).press();
			case "release" -> key(w[1]).method_23481(false);
			case "scroll" -> client.field_1729.method_1598(0, 0, d(w[1]));
			case "tick" -> {
				for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
					sleep(); // the game's 20 ticks a second
					server.tick();
					client.tick();
				}
			}
			case "op" -> player.permissionLevel = serverPlayer.permissionLevel = w.length > 1 ? Integer.parseInt(w[1]) : 4;
			case "target" -> {
				class_239 hit = player.method_5745(player.method_55754(), 0, false);
				out.accept(hit instanceof class_3965 block ? "target " + block.method_17777() + " " + client.field_1687.method_8320(block.method_17777()) : "target none");
			}
			case "show" -> show(new class_2338((int) d(w[1]), (int) d(w[2]), (int) d(w[3])), new class_2338((int) d(w[4]), (int) d(w[5]), (int) d(w[6])));
			case "quit" -> {
				client.disconnect();
				return false;
			}
			default -> {
				if (!line.startsWith("/")) {
					out.accept("unknown action: " + line);
					return true;
				}
				// A command typed in chat goes out, and one tick later its answer is in.
				client.method_1562().method_52787(new class_7472(line.substring(1).trim()));
				act("tick");
			}
		}
		return true;
	}

	/**
	 * Both sides learn the place and the look at once, as the movement packet would tell them.
	 */
	private static void move(class_243 pos, float pitch, float yaw, class_1657... players) {
		for (class_1657 p : players) p.method_60949(pos, yaw, pitch);
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static double d(String s) {
		return Double.parseDouble(s);
	}

	private class_304 key(String name) {
		return name.equals("attack") ? client.field_1690.field_1886 : client.field_1690.field_1904;
	}

	/**
	 * The server world's blocks (with their data) and entities in the box, and the client's live
	 * particles.
	 */
	private void show(class_2338 a, class_2338 b) {
		class_2338[] box = class_2338.corners(a, b);
		class_2338 min = box[0], max = box[1];
		class_1937 world = server.world;
		for (class_2338 pos : class_2338.method_10094(min.method_10263(), min.method_10264(), min.method_10260(), max.method_10263(), max.method_10264(), max.method_10260())) {
			class_2680 state = world.method_8320(pos);
			class_2586 blockEntity = world.method_8321(pos);
			if (!state.isAir()) out.accept("block " + pos + " " + state + (blockEntity == null ? "" : " " + blockEntity.data));
		}
		for (class_1297 e : world.entities())
			if (!(e instanceof class_1657) && e.getBoundingBox().intersects(new class_238(new class_243(min), new class_243(max.method_10069(1, 1, 1)))))
				out.accept("entity " + e.type.id + " " + e.method_19538() + " yaw " + e.method_36454() + " uuid " + e.uuid);
		var particles = client.field_1713.particles.stream().filter(class_703::method_3086).toList();
		double[] low = {1e9, 1e9, 1e9}, high = {-1e9, -1e9, -1e9};
		for (class_703 p : particles) {
			double[] at = {p.x, p.y, p.z};
			for (int i = 0; i < 3; i++) {
				low[i] = Math.min(low[i], at[i]);
				high[i] = Math.max(high[i], at[i]);
			}
		}
		out.accept("particles " + particles.size() + (particles.isEmpty() ? "" : String.format(" from %.1f %.1f %.1f to %.1f %.1f %.1f", low[0], low[1], low[2], high[0], high[1], high[2])));
	}
}
