// Stand-in for the game's ClientPlayNetworkHandler (intermediary class_634): sends the client's
// packets to the server's side of the connection.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_634 implements PacketSender {
	public final class_2535 connection;

	public class_634(class_2535 connection) {
		this.connection = connection;
	}

	public void method_52787(class_2596 packet) {
		connection.toServer.add(() -> packet.apply(connection));
	}
}
