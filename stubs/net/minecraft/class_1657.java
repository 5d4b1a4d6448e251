// Stand-in for the game's PlayerEntity (intermediary class_1657): profile, permission level, held
// item and reach.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1297 {
	private final GameProfile field_7507;
	/**
	 * Every player starts at level 4 in this stub, whereas the game asks the server for the
	 * player's level.
	 */
	public int permissionLevel = 4;
	public class_1792 heldItem = class_1802.field_8162;
	public boolean handSwinging;

	public class_1657(class_1937 world, GameProfile profile) {
		super(class_1299.field_6097, world);
		field_7507 = profile;
		uuid = profile.getId();
	}

	public GameProfile getGameProfile() {
		return field_7507;
	}

	public boolean method_24518(class_1792 item) {
		return heldItem == item;
	}

	public boolean method_64475(int level) {
		return permissionLevel >= level;
	}

	public void method_6104(class_1268 hand) {
		handSwinging = true;
	}

	public double method_55754() {
		return 4.5;
	}

	public double method_55755() {
		return 3;
	}
}
