/*
 * Tests how Selection turns between positions and indices, and how MutableSelection reports
 * changes to its box.
 */
package own.worlddrag.selection;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;

class SelectionTest {
	@Test
	void indexRunsXThenYThenZAndBack() {
		// The corners can be given in any order, and toString shows an exclusive max while
		// blockAreaString keeps the inclusive corners.
		Selection box = new Selection(3, 2, 1, 0, 0, 0);
		assertEquals("(0,0,0->4,3,2)", box.toString());
		assertEquals("0 0 0 3 2 1", box.blockAreaString());
		int i = 0;
		for (class_2338 pos : box) {
			assertEquals(i, box.getIndex(pos.method_10263(), pos.method_10264(), pos.method_10260()));
			assertEquals(pos, new class_2338(box.getX(i), box.getY(i), box.getZ(i)));
			i++;
		}
		// Iteration visits 4 × 3 × 2 = 24 cells, in the order of getIndex.
		assertEquals(box.amt(), i);
		assertTrue(box.contains(new class_2338(3, 2, 1)));
		assertFalse(box.contains(new class_2338(4, 0, 0)));
	}

	@Test
	void mutableSelectionReportsOnlyRealChanges() {
		MutableSelection box = new MutableSelection(0, 0, 0);
		// A new box reports a change once; after reading it, calls that don't alter the box leave
		// hasChanged false.
		assertTrue(box.cutChanged());
		box.set(new class_2338(0, 0, 0));
		box.move(0, 0, 0);
		box.include(new class_2338(0, 0, 0));
		assertFalse(box.hasChanged());
		box.include(new class_2338(3, 0, 1));
		assertTrue(box.cutChanged());
		box.moveMinTo(new class_2338(10, 5, 10));
		// Including 3 0 1 makes the box 4×1×2, and moveMinTo keeps that size.
		assertEquals("(10,5,10->14,6,12)", box.toString());
		box.cutChanged();
		box.rotate(4);
		assertFalse(box.hasChanged());
		// A full turn, 4, changes nothing, but one quarter turn does.
		box.rotate(1);
		assertTrue(box.hasChanged());
		// The 4×2 footprint, centred on x 12 and z 11, becomes 2×4, which gives x 11 to 13 and z 9
		// to 13.
		assertEquals("(11,5,9->13,6,13)", box.toString(), "turned about the same centre");
		assertEquals(8, box.amt());
	}
}
