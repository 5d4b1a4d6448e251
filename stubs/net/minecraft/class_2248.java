// Stand-in for the game's Block (intermediary class_2248). A block has one state, or four when it
// has a horizontal facing; every state gets a raw id in field_10651.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2248 {
	public static final class_2361<class_2680> field_10651 = new class_2361<>();
	static final Map<String, class_2248> BY_NAME = new HashMap<>();
	public final String name;
	final boolean blockEntity;
	final class_2680[] states;

	public class_2248(String name, boolean facing, boolean blockEntity) {
		this.name = name;
		this.blockEntity = blockEntity;
		states = new class_2680[facing ? 4 : 1];
		for (int i = 0; i < states.length; i++) field_10651.add(states[i] = new class_2680(this, facing ? i : -1));
		BY_NAME.put(name, this);
	}

	public class_2680 method_9564() {
		return states[0];
	}

	@Override
	public String toString() {
		return name;
	}
}
