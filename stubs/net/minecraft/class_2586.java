// Stand-in for the game's BlockEntity (intermediary class_2586): holds the block's saved data.
package net.minecraft;

public class class_2586 {
	private final class_2338 pos;
	private final class_2248 block;
	public class_2487 data = new class_2487();

	public class_2586(class_2338 pos, class_2248 block) {
		this.pos = pos;
		this.block = block;
	}

	/**
	 * The data with the identifying id, x, y and z added, as the game saves it.
	 */
	public class_2487 method_58692(class_5455 registries) {
		class_2487 nbt = (class_2487) data.method_10707();
		nbt.method_10566("id", new class_2519("minecraft:" + block.name));
		nbt.method_10566("x", new class_2497(pos.method_10263()));
		nbt.method_10566("y", new class_2497(pos.method_10264()));
		nbt.method_10566("z", new class_2497(pos.method_10260()));
		return nbt;
	}

	public void method_58690(class_11352 view) {
		data = (class_2487) view.nbt.method_10707();
		for (String key : new String[] {"id", "x", "y", "z"}) data.method_10551(key);
	}

	/**
	 * The game marks the chunk for saving here; the stand-in world is never saved.
	 */
	public void method_5431() {
	}
}
