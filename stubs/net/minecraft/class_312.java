// Stand-in for the game's Mouse (intermediary class_312): the wheel scrolls the hotbar.
package net.minecraft;

public class class_312 {
	private final class_310 client;

	public class_312(class_310 client) {
		this.client = client;
	}

	public void method_1598(long window, double horizontal, double vertical) {
		if (client.field_1724 != null && vertical != 0)
			client.field_1724.selectedSlot = Math.floorMod(client.field_1724.selectedSlot - (int) Math.signum(vertical), 9);
	}
}
