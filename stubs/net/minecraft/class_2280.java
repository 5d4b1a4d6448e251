// Stand-in for the game's PosArgument (intermediary class_2280): an absolute position.
package net.minecraft;

public class class_2280 {
	private final class_2338 pos;

	public class_2280(class_2338 pos) {
		this.pos = pos;
	}

	public class_2338 method_9704(class_2168 source) {
		return pos;
	}
}
