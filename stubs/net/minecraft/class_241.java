// Stand-in for the game's Vec2f (intermediary class_241): pitch in x, yaw in y.
package net.minecraft;

public class class_241 {
	public final float field_1343, field_1342;

	public class_241(float x, float y) {
		field_1343 = x;
		field_1342 = y;
	}
}
