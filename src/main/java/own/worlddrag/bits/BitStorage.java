package own.worlddrag.bits;

import java.util.Arrays;
import java.util.RandomAccess;

import net.minecraft.class_3532;

/**
 * Easy way to deal with bits. You just write bits and later read them. It keeps
 * track of the positions for the next read and the next write. You can also
 * still do random reads and writes.
 *
 * Looking up things in a BitStorage can be sped up: See {@link RABitEditor} and
 * {@link TreeBitEditor}.
 */
public class BitStorage implements RandomAccess{
	
	//we store bits in this order	bits 0-63 are stored in index 0 in the long
	//								then 64-127 in index 1 of the long

	private long[] values;
	private int writeIndex;
	private int readIndex;
	private int maxWrittenIndex;
	private int length;
	private boolean trimmed;// just a tracker for if its already trimmed

	public BitStorage(int lengthInBits) {

		// Caps lengthInBits at Integer.MAX_VALUE / 64 = 33554431.
		if((long)lengthInBits * 64 > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("max bits too high");
		}
		
		values = new long[class_3532.method_15384(lengthInBits / 64.0)];
		length = lengthInBits;
	}
	/**
	 * For a read/write go through this checker first. It will throw exceptions for
	 * illegal states.
	 * 
	 * @param index first bit of the read/write
	 * @param bits amount of bits to read/write
	 * @throws IllegalArgumentException when there is not enough space
	 */
	protected void checkSpace(int index, int bits) {
		if(bits < 0 || bits > 64) {
			throw new IllegalArgumentException(bits + " bits do not fit in a long");
		}
		// Only the upper end is checked; bits 0 lets an index equal length, the end position.
		if(index + bits > length) {
			throw new IllegalArgumentException(
					"for " + index + "+" + bits + " bits is not enough space left. The capacity is " + length);
		}
	}

	/**
	 * Write the bits. The position for the next write is moved
	 * 
	 * @param bits amount of bits it is counted from the right
	 */
	public void writeNext(long l, int bits) {
		// The index moves only after writeAt returns, so a failed check leaves it unchanged.
		writeAt(writeIndex, l, bits);
		writeIndex += bits;
	}
	
	/**
	 * This tells how many bits were allocated but aren't used yet
	 */
	public int bitsLeftToWrite() {
		return length - writeIndex;
	}
	
	/**
	 * This tells how many bits are left after the position for the next read
	 */
	public int bitsLeftToRead() {
		return length - readIndex;
	}

	public long read(int bits) {
		return readAt(readIndex, bits);
	}

	/**
	 * read and move the position for the next read
	 * 
	 * @param bits
	 */
	public long readNext(int bits) {
		long out = readAt(readIndex, bits);
		readIndex += bits;
		return out;
	}
	/**
	 * Move the position for the next read
	 * @param inc the to move forward bits
	 */
	public void skipReading(int inc) {
		checkSpace(readIndex, inc);
		readIndex += inc;
	}

	/**
	 * Move the position for the next write
	 * @param inc the to move forward bits
	 */
	public void skipWriting(int inc) {
		checkSpace(writeIndex, inc);
		writeIndex += inc;
	}
	
	/**
	 * Get the index for the next read
	 */
	public int readIndex() {
		return readIndex;
	}
	
	/**
	 * Get the index for the next write
	 */
	public int writeIndex() {
		return writeIndex;
	}

	/**
	 * Set the index for the next read
	 */
	public void setReadIndex(int readIndex) {
		checkSpace(readIndex, 0);
		this.readIndex = readIndex;
	}

	/**
	 * Set the index for the next write
	 */
	public void setWriteIndex(int writeIndex) {
		checkSpace(writeIndex, 0);
		this.writeIndex = writeIndex;
	}

	/**
	 * Low level write to change the bits in <code>values</code>. The bits are added to the bits already there.
	 */
	public void writeAt(int index, long l, int bits) {
		// writeAt ORs into what is there, so writing twice to one area mixes both values; use
		// replaceAt to overwrite.
		checkSpace(index, bits);
		l &= Bits.fillBits(bits);

		if(values.length == 0) {
			return;
		}
		// maxWrittenIndex is the highest end ever written, not a record of each bit. Unwritten
		// bits below it read as 0.
		maxWrittenIndex = Math.max(maxWrittenIndex, index + bits);

		//bitIndex tells how far from the right we start to write on the listIndex
		int bitIndex = index & 0b111111;//pretty much index % 64 
		int listIndex = index >>> 6;// index / 64
		
		
		// Bits shifted past bit 63 are dropped here and written into the next long below.
		values[listIndex] |= l << bitIndex;
		
		// Strictly greater: a write ending exactly at bit 64 needs no next long. A spill needs
		// bitIndex > 0, so the shifts below stay within 1..63. Example: index 60, bits 8 puts the
		// low 4 bits at 60..63 of this long and l >>> 4 at 0..3 of the next.
		if(bitIndex + bits > 64) {
			long secondSplit = l >>> (64 - bitIndex);
			values[listIndex + 1] |= secondSplit;
		}
	}
	
	/**
	 * Reads bits at the given position without moving the position for the next read
	 * 
	 * @param index starts at 0
	 * @param bits
	 */
	public long readAt(int index, int bits) {
		checkSpace(index, bits);
		if(values.length == 0) {
			return 0;
		}
		// Any read past the highest written end throws, even inside the capacity.
		if(index + bits > maxWrittenIndex ) {
			throw new RuntimeException("read before written. read: " + index + "+" + bits + ". written: " + maxWrittenIndex);
		}
		
		int bitIndex = index & 0b111111;//pretty much index % 64 
		int listIndex = index >>> 6;// index / 64
		long area = Bits.fillBits(bits);// values start right
		
		long value = (values[listIndex] >>> bitIndex) & area;
		
		if(bitIndex + bits > 64) {
			// the rest of the bits is in the next long
			long last = (values[listIndex + 1] << (64 - bitIndex)) & area;

			value |= last;
		}
		return value;
	} 

	public void clearAt(int index, int bits) {
		checkSpace(index, bits);
		if(values.length == 0) {
			return;
		}
		int bitIndex = index & 0b111111;//pretty much index % 64 
		int listIndex = index >>> 6;// index / 64
		
		long area = Bits.fillBits(bits);

		// clearAt does not lower maxWrittenIndex, so cleared bits can still be read as 0.
		values[listIndex] &= ~(area << bitIndex);
		
		if(bitIndex + bits > 64) {
			long delete = area >>> (64 - bitIndex);
			values[listIndex + 1] &= ~delete;
		}
	}
	
	/**
	 * Removes all bits in the area defined by the parameters and writes the given value there.
	 * @param index of the first bit in the storage that will be written
	 * @param l
	 * @param bits
	 */
	public void replaceAt(int index, long l, int bits) {
		checkSpace(index, bits);
		if(values.length == 0) {
			return;
		}
		long area = Bits.fillBits(bits);
		l &= area;
		maxWrittenIndex = Math.max(maxWrittenIndex, index + bits);

		int bitIndex = index & 0b111111;//pretty much index % 64 
		int listIndex = index >>> 6;// index / 64
		
		//we clear the area
		values[listIndex] &= ~(area << bitIndex);
		//we overwrite the area
		values[listIndex] |= l << bitIndex;

		
		if(bitIndex + bits > 64) {
			long clear = area >>> (64 - bitIndex);
			values[listIndex + 1] &= ~clear;
			
			long move = l >>> (64 - bitIndex);
			values[listIndex + 1] |= move;
		}
	}
	
	public void replace(long l, int bits) {
		// Writes at writeIndex without moving it.
		replaceAt(writeIndex, l, bits);
	}
	public void trim() {
		//trim is used because lengths are rounded up to longs but not really needed
		if(!trimmed && maxWrittenIndex < (values.length - 1) * 64) {
			values = Arrays.copyOf(values, class_3532.method_15384(maxWrittenIndex / 64.0));
			//length changed
			length = maxWrittenIndex;
		}
		trimmed = true;
	}
	
	public boolean isTrimmed() {
		return trimmed;
	}
	
	public int length() {
		return length;
	}
	
	@Override
	public String toString() {
		return "BitStorage{" +
		"values=" + (maxWrittenIndex > 64 * 3 ? 
		Arrays.toString(Arrays.copyOf(values, (maxWrittenIndex + 63) >> 6)).replace("[", "[...,") : 
		Arrays.toString(Arrays.copyOf(values, (maxWrittenIndex + 63) >> 6))		 
		) +
		", writeIndex=" + writeIndex +
		", readIndex=" + readIndex +
		", maxWrittenIndex=" + maxWrittenIndex +
		", length=" + length +
		", trimmed=" + trimmed +
		'}';
	}
}
