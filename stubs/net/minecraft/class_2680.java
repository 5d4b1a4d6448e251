// Stand-in for the game's BlockState (intermediary class_2680): a block and its horizontal facing.
package net.minecraft;

import java.util.List;

public class class_2680 {
	static final List<String> FACINGS = List.of("north", "east", "south", "west");
	private final class_2248 block;
	private final int facing;

	class_2680(class_2248 block, int facing) {
		this.block = block;
		this.facing = facing;
	}

	public class_2248 method_26204() {
		return block;
	}

	public boolean method_31709() {
		return block.blockEntity;
	}

	public boolean isAir() {
		return block == class_2246.field_10124;
	}

	/**
	 * Turns the facing clockwise by the rotation's quarter turns; states without facing stay.
	 */
	public class_2680 method_26186(class_2470 rotation) {
		return facing < 0 ? this : block.states[(facing + rotation.ordinal()) & 3];
	}

	public class_265 method_26218(class_1937 world, class_2338 pos) {
		return isAir() ? class_265.EMPTY : class_265.FULL;
	}

	@Override
	public String toString() {
		return block.name + (facing < 0 ? "" : "[facing=" + FACINGS.get(facing) + "]");
	}
}
