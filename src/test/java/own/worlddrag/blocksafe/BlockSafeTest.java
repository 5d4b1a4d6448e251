/*
 * Tests for CompressedBlockSafe, which stores a box of block infos filled from a world. The tests
 * read cells back, overwrite them, and set states the box has not seen before. The file also
 * checks the order in which NbtUtil.deepSearch visits nested NBT, and how RotationTransform wraps
 * quarter turns and turns vectors.
 */
package own.worlddrag.blocksafe;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.*;

import own.worlddrag.RotationTransform;
import own.worlddrag.selection.Selection;
import own.worlddrag.util.NbtUtil;

class BlockSafeTest {
	static final class_2680 AIR = class_2246.field_10124.method_9564(), STONE = class_2246.field_10340.method_9564(),
			DIRT = class_2246.field_10566.method_9564(), CHEST = class_2246.field_10034.method_9564();

	static BlockInfo info(class_2680 state) {
		BlockInfo info = new BlockInfo();
		info.state = state;
		return info;
	}

	@Test
	void setAndGetGoThroughThePalette() {
		class_1937 world = new class_1937(null, false);
		world.method_8652(new class_2338(0, 0, 0), DIRT, 3);
		world.method_8652(new class_2338(1, 0, 0), CHEST, 3);
		// The box covers x 0 to 1 and z 0 to 1, so it has four cells; it collects blocks from the
		// world and no entities.
		CompressedBlockSafe safe = new CompressedBlockSafe(new Selection(0, 0, 0, 1, 0, 1), new BlockSafe.BlockInfoCollector.ByWorld(world), new BlockSafe.EntityCollector.None());
		safe.save();
		assertEquals(DIRT, safe.get(new class_2338(0, 0, 0)).state);
		// Stone was absent when the box was saved, so setting it adds a new state to the box.
		safe.set(new class_2338(0, 0, 1), info(STONE));
		safe.set(new class_2338(1, 0, 0), info(AIR));
		assertEquals(STONE, safe.get(new class_2338(0, 0, 1)).state, "a new state widens the storage");
		assertEquals(AIR, safe.get(new class_2338(1, 0, 0)).state, "a cell is overwritten, not mixed");
		assertEquals(DIRT, safe.get(new class_2338(0, 0, 0)).state);
		// x 2 lies outside the box, so set refuses it.
		assertThrows(IllegalArgumentException.class, () -> safe.set(new class_2338(2, 0, 0), info(STONE)));

		CompressedBlockSafe uniform = new CompressedBlockSafe(new Selection(5, 0, 0, 6, 0, 0), new BlockSafe.BlockInfoCollector.ByWorld(world), new BlockSafe.EntityCollector.None());
		uniform.save();
		// Both cells of this box are air, so the box reports 0 bits.
		assertEquals("(5,0,0->7,1,1) = 2 ≈ 0 bits", uniform.toString());
		BlockInfo chest = info(CHEST);
		chest.nbt = class_2487.parse("{CustomName:\"loot\"}");
		// A chest with NBT set into that all-air box must keep the other cell as air.
		uniform.set(new class_2338(5, 0, 0), chest);
		assertEquals(AIR, uniform.get(new class_2338(6, 0, 0)).state, "a uniform box keeps its other cells");
		assertEquals(chest.nbt, uniform.get(new class_2338(5, 0, 0)).nbt);
		assertEquals(CHEST, uniform.get(new class_2338(5, 0, 0)).state);
	}

	@Test
	void deepSearchWalksParentsBeforeChildren() {
		class_2487 root = class_2487.parse("{a:{b:1},c:{d:\"x\"}}");
		class_2499 list = new class_2499();
		list.add(class_2487.parse("{e:2}"));
		root.method_10566("l", list);
		List<String> keys = new ArrayList<>();
		// Each key is reported before the keys nested under it. The compound inside the list has
		// no key of its own, so only its child e is reported.
		NbtUtil.deepSearch(root, (key, element) -> keys.add(key));
		assertEquals(List.of("a", "b", "c", "d", "l", "e"), keys);
		List<class_2520> elements = new ArrayList<>();
		NbtUtil.deepSearch(root, element -> elements.add(element));
		// The eight elements are the root, {b:1}, 1, {d:"x"}, "x", the list, {e:2} and 2.
		assertEquals(8, elements.size());
		assertSame(root, elements.get(0));
	}

	@Test
	void rotationWrapsIntoQuarterTurns() {
		// 5 quarter turns wrap to 1, and rotating by -2 gives -1, which wraps to 3.
		RotationTransform transform = new RotationTransform(5);
		assertEquals(1, transform.getRotation());
		transform.rotate(-2);
		assertEquals(3, transform.getRotation());
		assertEquals(class_2470.values()[3], transform.toBlockRotation());
		// Three quarter turns map (x, y, z) to (z, y, -x), so (2,1,3) becomes (3,1,-2).
		class_243 turned = transform.appliedTransform(new class_243(2, 1, 3));
		assertEquals("3.0 1.0 -2.0", turned.toString());
	}
}
