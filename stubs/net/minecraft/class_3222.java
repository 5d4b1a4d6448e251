// Stand-in for the game's ServerPlayerEntity (intermediary class_3222): a player on the server,
// with its connection.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
	public final class_2535 connection;

	public class_3222(class_1937 world, GameProfile profile, class_2535 connection) {
		super(world, profile);
		this.connection = connection;
	}
}
