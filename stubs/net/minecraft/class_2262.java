// Stand-in for the game's BlockPosArgumentType (intermediary class_2262): three whole numbers, each
// of them absolute or, written ~ or ~n, relative to the player's block.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2262 implements ArgumentType<class_2280> {
	public static class_2262 method_9698() {
		return new class_2262();
	}

	public class_2280 parse(StringReader reader) throws CommandSyntaxException {
		int[] values = new int[3];
		boolean[] relative = new boolean[3];
		for (int i = 0; i < 3; i++) {
			if (i > 0) reader.expect(' ');
			relative[i] = reader.canRead() && reader.peek() == '~';
			if (relative[i]) reader.setCursor(reader.getCursor() + 1);
			if (!relative[i] || reader.canRead() && reader.peek() != ' ') values[i] = reader.readInt();
		}
		return new class_2280(values, relative);
	}
}
