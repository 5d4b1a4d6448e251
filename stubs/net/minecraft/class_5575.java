// Stand-in for the game's TypeFilter (intermediary class_5575).
package net.minecraft;

/**
 * Lacks the game's getBaseClass.
 */
public class class_5575<B, T extends B> {
	private final Class<T> type;

	private class_5575(Class<T> type) {
		this.type = type;
	}

	public static <B, T extends B> class_5575<B, T> method_31795(Class<T> type) {
		return new class_5575<>(type);
	}

	public T downcast(B value) {
		return type.isInstance(value) ? type.cast(value) : null;
	}
}
