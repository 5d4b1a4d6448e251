// Stand-in for the game's NbtFloat (intermediary class_2494).
package net.minecraft;

public record class_2494(float value) implements class_2520 {
	public class_2520 method_10707() {
		return this;
	}

	@Override
	public String toString() {
		return value + "f";
	}
}
