// Stand-in for the game's VoxelShape (intermediary class_265): blocks here are empty or full cubes.
package net.minecraft;

public class class_265 {
	static final class_265 EMPTY = new class_265(true), FULL = new class_265(false);
	private final boolean empty;

	private class_265(boolean empty) {
		this.empty = empty;
	}

	public boolean method_1110() {
		return empty;
	}
}
