/*
 * Unit tests of the bit packing helpers. BitStorage reads and writes values across long
 * boundaries, and RABitEditor packs equal-width values and can widen them. TreeBitEditor reads and
 * writes variable-length fragments, and ArrayBitLookUp maps block state ids to dense values. Sizes
 * are chosen so that writes cross long boundaries or fill a storage exactly.
 */
package own.worlddrag.bits;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;

import own.worlddrag.blocksafe.BlockInfo;
import own.worlddrag.selection.Selection;

class BitsTest {
	@Test
	void storageSplitsValuesAcrossLongs() {
		// 136 bits take three longs: 64 + 64 + 8.
		BitStorage storage = new BitStorage(136);
		storage.writeNext(0, 60);
		// The 8-bit value fills bits 60 to 67, so it straddles the first two longs.
		storage.writeNext(0b10110111, 8);
		assertEquals(0b10110111, storage.readAt(60, 8));
		storage.replaceAt(60, 1, 8);
		assertEquals(1, storage.readAt(60, 8));
		// A full 64-bit value at 68 fills bits 68 to 131, across the second and third longs.
		storage.writeAt(68, -1L, 64);
		assertEquals(-1L, storage.readAt(68, 64));
		assertEquals(1, storage.readNext(61) >>> 60);
		// More than 64 bits cannot be written in one call.
		assertThrows(IllegalArgumentException.class, () -> storage.writeNext(0, 69));
		assertThrows(RuntimeException.class, () -> storage.readAt(130, 6));
	}

	@Test
	void editorWidensWithoutLosingValues() {
		// The editor starts with 2 bits for each of 5 values, enough for the values 0 to 3 written
		// next.
		RABitEditor editor = new RABitEditor(2, 5);
		for (int i = 0; i < 5; i++) editor.writeNext(i % 4);
		// 31 needs Bits.neededBits(31) = 5 bits, so the editor is widened to 5 bits and 6 values
		// before the write. The earlier values must read back unchanged.
		editor.refactorBits(5, 6);
		editor.writeNext(31);
		assertEquals(5, editor.bits());
		assertEquals(6, editor.length());
		long[] read = new long[6];
		var values = editor.iterator();
		for (int i = 0; values.hasNext(); i++) read[i] = values.next();
		assertArrayEquals(new long[] {0, 1, 2, 3, 0, 31}, read);
	}

	@Test
	void treeEditorReadsBackWrittenFragments() {
		var a = new TreeBitEditor.Fragment<>(0b0, 1, "a");
		var b = new TreeBitEditor.Fragment<>(0b01, 2, "b");
		var c = new TreeBitEditor.Fragment<>(0b11, 2, "c");
		TreeBitEditor<String> editor = new TreeBitEditor<>(new BitStorage(6));
		editor.registerAll(a, b, c);
		// c, a, b and a take 2 + 1 + 2 + 1 = 6 bits, exactly the storage's size.
		for (var f : java.util.List.of(c, a, b, a)) editor.writeNextFragment(f);
		StringBuilder read = new StringBuilder();
		for (int i = 0; i < 4; i++) read.append(editor.readNextFragment().get());
		assertEquals("cab" + "a", read.toString());
		// The code 0b01 with length 2 is already taken by b.
		assertThrows(IllegalArgumentException.class, () -> editor.register(new TreeBitEditor.Fragment<>(0b01, 2)));
		// 0b100 needs 3 bits, so it doesn't fit the stated length of 2.
		assertThrows(IllegalArgumentException.class, () -> new TreeBitEditor.Fragment<>(0b100, 2));

		// 000 and 100 leave branches without a fragment; 1 splits one and 0 ends at another.
		var x = new TreeBitEditor.Fragment<>(0b000, 3, "x");
		var y = new TreeBitEditor.Fragment<>(0b100, 3, "y");
		var w = new TreeBitEditor.Fragment<>(0b1, 1, "w");
		var z = new TreeBitEditor.Fragment<>(0b0, 1, "z");
		TreeBitEditor<String> branched = new TreeBitEditor<>(new BitStorage(5));
		branched.registerAll(x, y, w, z);
		// y, w and z take 3 + 1 + 1 = 5 bits, again filling the storage.
		for (var f : java.util.List.of(y, w, z)) branched.writeNextFragment(f);
		assertEquals("ywz", "" + branched.readNextFragment().get() + branched.readNextFragment().get() + branched.readNextFragment().get());
	}

	@Test
	void lookUpGivesDenseValuesInIdOrder() {
		// Along x the row holds dirt, stone, dirt and air.
		class_2680[] row = {class_2246.field_10566.method_9564(), class_2246.field_10340.method_9564(), class_2246.field_10566.method_9564(), class_2246.field_10124.method_9564()};
		// The 4-block box feeds the lookup one cell per x position.
		ArrayBitLookUp lookUp = new ArrayBitLookUp(new Selection(0, 0, 0, 3, 0, 0), pos -> {
			BlockInfo info = new BlockInfo();
			info.state = row[pos.method_10263()];
			return info;
		});
		int air = id(class_2246.field_10124), stone = id(class_2246.field_10340), dirt = id(class_2246.field_10566), chest = id(class_2246.field_10034);
		// Three distinct states need two bits.
		assertEquals(3, lookUp.bitValuesAmt());
		assertEquals(2, lookUp.neededBits());
		assertArrayEquals(new int[] {0, 1, 2}, new int[] {lookUp.getBitValue(air), lookUp.getBitValue(stone), lookUp.getBitValue(dirt)});
		assertEquals(dirt, lookUp.getID(2));
		assertFalse(lookUp.exists(chest));
		lookUp.add(chest);
		assertTrue(lookUp.exists(chest));
		assertEquals(chest, lookUp.getID(lookUp.getBitValue(chest)));
		// Rebinding value 1 to chest takes that value from stone, so stone no longer exists in the
		// lookup.
		lookUp.connect(1, chest);
		assertEquals(chest, lookUp.getID(1));
		assertFalse(lookUp.exists(stone));
		lookUp.connect(0, dirt);
		// Giving value 1 back to stone makes it exist again, and value 0 still belongs to dirt.
		lookUp.connect(1, stone);
		assertEquals(dirt, lookUp.getID(0), "connecting an absent id keeps the owner of value 0");
		assertTrue(lookUp.exists(stone));
	}

	private static int id(class_2248 block) {
		return class_2248.field_10651.method_10206(block.method_9564());
	}
}
