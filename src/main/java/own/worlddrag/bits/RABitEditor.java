package own.worlddrag.bits;

import java.util.RandomAccess;

import own.worlddrag.util.LongIterable;
import own.worlddrag.util.LongIterator;

/**
 * Edit a BitStorage as a list of values that all use the same bit count.
 * 
 * Basically a faster way to read bits or iterate through <code>bits</code>
 * at a time.
 */
public class RABitEditor extends BitEditor implements RandomAccess, LongIterable {

	private int bits;

	public RABitEditor(int neededBits, int elements) {
		// The storage holds exactly neededBits * elements bits.
		super(new BitStorage(neededBits * elements));
		this.bits = neededBits;
	}

	/**
	 * Read the value at the position for the next read and move that position
	 */
	public long readNext() {
		return bitStorage.readNext(bits);
	}

	/**
	 * Read as if the bits were split into groups of <code>bits</code> and this is a list of them. First index is <code>0</code> 
	 */
	public long readAt(int elementI) {
		return bitStorage.readAt(elementI * bits, bits);
	}

	/**
	 * Write the value at the position for the next write and move that position
	 */
	public void writeNext(long l) {
		bitStorage.writeNext(l, bits);
	}
	/**
	 * Tells how many values fit in the <code>bitStorage</code> 
	 */
	public int length() {
		// A width of 0 would divide by zero, so it counts as no values.
		if(bits == 0) {
			return 0;
		}
		return bitStorage.length() / bits;
	}

	public int bits() {
		return bits;
	}

	public int valuesLeftToWrite() {
		if(bits == 0) {
			return 0;
		}
		return bitStorage.bitsLeftToWrite() / bits;
	}

	public int valuesLeftToRead() {
		if(bits == 0) {
			return 0;
		}
		return bitStorage.bitsLeftToRead() / bits;
	}

	public void writeAt(int elementI, long l) {
		bitStorage.writeAt(elementI * bits, l, bits);
	}
	
	public void clearAt(int elementI) {
		bitStorage.clearAt(elementI * bits, bits);
	}
	
	/**
	 * replaces all values in the area bitStorage[elementI * bits -> (elementI + 1) * bits] with the given value
	 * @param elementI
	 * @param l
	 */
	public void replaceAt(int elementI, long l) {
		bitStorage.replaceAt(elementI * bits, l, bits);
	}

	@Override
	public String toString() {
		return "RABitEditor{" + "neededBits=" + bits + ", storage=" + bitStorage + '}';
	}
	@Override
	public LongIterator iterator() {
		return new LongIterator() {
			// Reads by element index from 0 and ignores the storage read position.
			int readIndex = 0;
			@Override
			public boolean hasNext() {
				// Runs over the whole capacity, so every slot must have been written or readAt
				// throws.
				return readIndex < RABitEditor.this.length();
			}
			@Override
			public long next() {
				return RABitEditor.this.readAt(readIndex++);
			}
		};
	}
	
	public void refactorBits(int neededBits, int elements) {
		// elements must be at least length(), or writeNext fails its space check. writeAt masks
		// each value to neededBits, so the new width must hold the largest stored value.
		BitStorage next = new BitStorage(neededBits * elements);
		var iterator = iterator();
		while(iterator.hasNext()) {
			next.writeNext(iterator.next(), neededBits);
		}
		// The new storage starts at read index 0, with its write index after the last copied
		// value.
		this.bitStorage = next;
		this.bits = neededBits;
	}
}
