// Stand-in for the game's NbtReadView (intermediary class_11352): saved data to read from.
package net.minecraft;

public class class_11352 {
	public final class_2487 nbt;

	private class_11352(class_2487 nbt) {
		this.nbt = nbt;
	}

	public static class_11352 method_71417(class_8942 reporter, class_5455 registries, class_2487 nbt) {
		return new class_11352(nbt);
	}
}
