// Stand-in for the game's ChatHud (intermediary class_338): prints each line as [chat].
package net.minecraft;

import java.util.function.Consumer;

public class class_338 {
	private final Consumer<String> output;

	public class_338(Consumer<String> output) {
		this.output = output;
	}

	public void method_1812(class_2561 message) {
		for (String line : message.getString().split("\n")) output.accept("[chat] " + line);
	}
}
