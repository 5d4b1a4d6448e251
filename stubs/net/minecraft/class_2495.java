// Stand-in for the game's NbtIntArray (intermediary class_2495); method_10588 hands out the live array.
package net.minecraft;

import java.util.Arrays;

public class class_2495 implements class_2520 {
	private final int[] value;

	public class_2495(int[] value) {
		this.value = value;
	}

	public int[] method_10588() {
		return value;
	}

	public class_2520 method_10707() {
		return new class_2495(value.clone());
	}

	@Override
	public String toString() {
		return Arrays.toString(value).replace("[", "[I;").replace(" ", "");
	}
}
