// Stand-in for the game's RegistryEntry (intermediary class_6880): a value under its id.
package net.minecraft;

public class class_6880<T> {
	private final String id;
	public final T value;

	public class_6880(String id, T value) {
		this.id = id;
		this.value = value;
	}

	public String method_55840() {
		return id;
	}
}
