// Stand-in for the game's Packet (intermediary class_2596): what the client sends the server.
package net.minecraft;

public interface class_2596 {
	void apply(class_2535 connection);
}
