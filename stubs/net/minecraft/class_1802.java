// Stand-in for the game's Items (intermediary class_1802).
package net.minecraft;

public class class_1802 {
	public static final class_1792 field_8162 = new class_1792("air");
	public static final class_1792 field_8600 = new class_1792("stick");

	public static class_1792 byName(String name) {
		name = name.replace("minecraft:", "");
		// Any other name makes a fresh item on each call, where the game has one shared instance
		// per item.
		return name.equals("stick") ? field_8600 : name.equals("air") ? field_8162 : new class_1792(name);
	}
}
