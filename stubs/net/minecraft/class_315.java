// Stand-in for the game's GameOptions (intermediary class_315): the attack and use keys and the
// view distance in chunks.
package net.minecraft;

public class class_315 {
	public final class_304 field_1886 = new class_304();
	public final class_304 field_1904 = new class_304();
	private final class_7172<Integer> viewDistance = new class_7172<>(12);

	public class_7172<Integer> method_42503() {
		return viewDistance;
	}
}
