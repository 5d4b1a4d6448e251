// Stand-in for the game's ServerCommandSource (intermediary class_2168): the player who runs a
// command on the server.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
	private final class_3222 player;

	public class_2168(class_3222 player) {
		this.player = player;
	}

	public boolean method_9259(int level) {
		return player.method_64475(level);
	}

	public class_3222 method_44023() {
		return player;
	}

	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		player.method_5682().sendMessage(player, feedback.get());
	}
}
