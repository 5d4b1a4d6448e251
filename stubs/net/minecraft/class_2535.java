// Stand-in for the game's ClientConnection (intermediary class_2535): the in-process link between
// one client and the server. What one side sends waits in a queue until the other side's tick.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.MinecraftServer;

public class class_2535 {
	public final MinecraftServer server;
	public final class_310 client;
	public class_3222 player;
	public final Queue<Runnable> toServer = new ArrayDeque<>(), toClient = new ArrayDeque<>();

	public class_2535(MinecraftServer server, class_310 client) {
		this.server = server;
		this.client = client;
	}

	/**
	 * Handles what was queued before the call; what the handlers send waits for the next one.
	 */
	public static void drain(Queue<Runnable> queue) {
		for (int n = queue.size(); n > 0; n--) queue.poll().run();
	}
}
