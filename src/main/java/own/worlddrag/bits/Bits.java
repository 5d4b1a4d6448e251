package own.worlddrag.bits;

/**
 * Bit counting helpers shared by the storages, editors and lookups.
 */
public class Bits {
	/**
	 * Bits needed to hold value: 0 needs 0, 1 needs 1, 2..3 need 2, 4 needs 3.
	 */
	public static int neededBits(long value) {
		return 64 - Long.numberOfLeadingZeros(value);
	}

	/**
	 * The lowest <code>bits</code> bits set: 0 gives 0, 64 gives -1L.
	 */
	public static long fillBits(int bits) {
		return bits == 0 ? 0 : -1L >>> (64 - bits);
	}
}
