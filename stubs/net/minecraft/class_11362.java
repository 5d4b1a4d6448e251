// Stand-in for the game's NbtWriteView (intermediary class_11362): collects saved data.
package net.minecraft;

public class class_11362 {
	public final class_2487 nbt = new class_2487();

	public static class_11362 method_71459(class_8942 reporter, class_5455 registries) {
		return new class_11362();
	}

	public class_2487 method_71475() {
		return nbt;
	}
}
