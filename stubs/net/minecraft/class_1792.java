// Stand-in for the game's Item (intermediary class_1792).
package net.minecraft;

public class class_1792 {
	public final String name;

	public class_1792(String name) {
		this.name = name;
	}
}
