// Stand-in for the game's NbtString (intermediary class_2519).
package net.minecraft;

public record class_2519(String value) implements class_2520 {
	public class_2520 method_10707() {
		return this;
	}

	@Override
	public String toString() {
		return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
