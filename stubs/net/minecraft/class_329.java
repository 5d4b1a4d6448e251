// Stand-in for the game's InGameHud (intermediary class_329).
package net.minecraft;

public class class_329 {
	private final class_338 chatHud;

	public class_329(class_338 chatHud) {
		this.chatHud = chatHud;
	}

	public class_338 method_1743() {
		return chatHud;
	}
}
