// Stand-in for the game's KeyBinding (intermediary class_304): held state and a count of presses.
package net.minecraft;

public class class_304 {
	private boolean pressed;
	private int timesPressed;

	public boolean method_1434() {
		return pressed;
	}

	public void method_23481(boolean pressed) {
		this.pressed = pressed;
	}

	/**
	 * A key going down: held, and one more press to handle.
	 */
	public void press() {
		pressed = true;
		timesPressed++;
	}

	public boolean method_1436() {
		if (timesPressed == 0) return false;
		timesPressed--;
		return true;
	}
}
