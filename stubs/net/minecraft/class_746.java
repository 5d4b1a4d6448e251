// Stand-in for the game's ClientPlayerEntity (intermediary class_746), with its hotbar slot.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
	public int selectedSlot;

	public class_746(class_1937 world, GameProfile profile) {
		super(world, profile);
	}
}
