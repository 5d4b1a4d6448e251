// Stand-in for the game's PosArgument (intermediary class_2280): a position whose coordinates may be
// relative to the block of the player who runs the command.
package net.minecraft;

public class class_2280 {
	private final int[] values;
	private final boolean[] relative;

	public class_2280(int[] values, boolean[] relative) {
		this.values = values;
		this.relative = relative;
	}

	public class_2338 method_9704(class_2168 source) {
		class_2338 origin = source.method_44023().method_24515();
		return new class_2338(values[0] + (relative[0] ? origin.method_10263() : 0), values[1] + (relative[1] ? origin.method_10264() : 0),
				values[2] + (relative[2] ? origin.method_10260() : 0));
	}
}
