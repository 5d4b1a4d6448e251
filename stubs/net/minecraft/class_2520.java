// Stand-in for the game's NbtElement (intermediary class_2520): a node of a data tree.
package net.minecraft;

public interface class_2520 {
	/**
	 * A deep copy; immutable values return themselves.
	 */
	class_2520 method_10707();
}
