// Stand-in for the game's Uuids (intermediary class_4844): UUIDs as four ints, high half first.
package net.minecraft;

import java.util.UUID;

public class class_4844 {
	public static UUID method_26276(int[] a) {
		return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}

	public static int[] method_26275(UUID id) {
		long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
		return new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l};
	}
}
