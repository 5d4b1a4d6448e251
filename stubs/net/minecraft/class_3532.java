// Stand-in for the game's MathHelper (intermediary class_3532).
package net.minecraft;

public class class_3532 {
	/**
	 * Exact; the game's atan2 is approximated.
	 */
	public static double method_15349(double y, double x) {
		return Math.atan2(y, x);
	}

	public static float method_15393(float degrees) {
		float f = degrees % 360;
		return f >= 180 ? f - 360 : f < -180 ? f + 360 : f;
	}

	public static int method_15384(double value) {
		return (int) Math.ceil(value);
	}
}
