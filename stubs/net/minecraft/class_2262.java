// Stand-in for the game's BlockPosArgumentType (intermediary class_2262): three whole numbers.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2262 implements ArgumentType<class_2280> {
	public static class_2262 method_9698() {
		return new class_2262();
	}

	public class_2280 parse(StringReader reader) throws CommandSyntaxException {
		int x = reader.readInt();
		reader.expect(' ');
		int y = reader.readInt();
		reader.expect(' ');
		return new class_2280(new class_2338(x, y, reader.readInt()));
	}
}
