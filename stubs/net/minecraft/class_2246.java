// Stand-in for the game's Blocks (intermediary class_2246): the few blocks the stand-in world knows.
package net.minecraft;

public class class_2246 {
	public static final class_2248 field_10124 = new class_2248("air", false, false);
	public static final class_2248 field_10340 = new class_2248("stone", false, false);
	public static final class_2248 field_10566 = new class_2248("dirt", false, false);
	public static final class_2248 field_10034 = new class_2248("chest", true, true);

	/**
	 * Reads "stone", "minecraft:dirt" or "chest[facing=east]".
	 */
	public static class_2680 parse(String text) {
		String[] parts = text.replace("minecraft:", "").split("[\\[\\]=]");
		class_2248 block = class_2248.BY_NAME.get(parts[0]);
		if (block == null) throw new IllegalArgumentException("Unknown block type: " + parts[0]);
		if (parts.length == 1) return block.method_9564();
		int facing = class_2680.FACINGS.indexOf(parts[2]);
		// Only a facing property is read here, though the game's chest also has type and
		// waterlogged properties.
		if (!parts[1].equals("facing") || facing < 0 || block.states.length != 4)
			throw new IllegalArgumentException("bad property: " + text);
		return block.states[facing];
	}
}
