// Stand-in for the game's Vec3d (intermediary class_243).
package net.minecraft;

public class class_243 {
	public final double field_1352, field_1351, field_1350;

	public class_243(double x, double y, double z) {
		field_1352 = x;
		field_1351 = y;
		field_1350 = z;
	}

	public class_243(class_2382 v) {
		this(v.x, v.y, v.z);
	}

	public static class_243 method_24954(class_2382 v) {
		return new class_243(v);
	}

	public class_243 method_1031(double x, double y, double z) {
		return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
	}

	public class_243 method_1019(class_243 v) {
		return method_1031(v.field_1352, v.field_1351, v.field_1350);
	}

	public class_243 method_1020(class_243 v) {
		return method_1031(-v.field_1352, -v.field_1351, -v.field_1350);
	}

	public class_243 method_1021(double f) {
		return new class_243(field_1352 * f, field_1351 * f, field_1350 * f);
	}

	public double method_1026(class_243 v) {
		return field_1352 * v.field_1352 + field_1351 * v.field_1351 + field_1350 * v.field_1350;
	}

	public double method_1022(class_243 v) {
		class_243 d = method_1020(v);
		return Math.sqrt(d.method_1026(d));
	}

	public double method_10216() {
		return field_1352;
	}

	public double method_10214() {
		return field_1351;
	}

	public double method_10215() {
		return field_1350;
	}

	@Override
	public String toString() {
		// Gives the numbers split by spaces, whereas the game wraps them in parentheses with
		// commas.
		return field_1352 + " " + field_1351 + " " + field_1350;
	}
}
