// Stand-in for the game's ChatCommandC2SPacket (intermediary class_7472): a command without its slash.
package net.minecraft;

public record class_7472(String command) implements class_2596 {
	public void apply(class_2535 connection) {
		connection.server.executeCommand(connection.player, command);
	}
}
