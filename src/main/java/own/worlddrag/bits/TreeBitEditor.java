package own.worlddrag.bits;

import java.util.Objects;

/**
 * Save fragments of bits. Every tree element stores an index of the bits to
 * compare to identify them
 */
public class TreeBitEditor<E> extends BitEditor {

	private Tree<E> fragments = null;

	protected TreeBitEditor(BitStorage bitStorage) {
		super(bitStorage);
	}

	/**
	 * Registers fragments
	 * 
	 * @param fragments
	 */
	@SafeVarargs
	public final void registerAll(Fragment<E>... fragments) {
		for (var f : fragments) {
			register(f);
		}
	}

	/**
	 * Reads the bit storage and finds the next registered fragment. Up to 64 bits
	 * are looked at, capped at the bits left to read.
	 * 
	 * @return the next fragment or null. If null the next position to read is set
	 *         at the same as before
	 */
	public Fragment<E> readNextFragment() {
		if (fragments == null) {
			return null;
		}
		// The lookahead is not consumed. It must lie below the storage's highest written end, or
		// readAt throws.
		int readAmt = Math.min(64, bitStorage.bitsLeftToRead());
		var out = fragments.getFragmentStartsWith(bitStorage.read(readAmt), readAmt);
		if (out != null) {
			// Only the matched fragment's bits are consumed; on no match the position stays.
			bitStorage.skipReading(out.bits);
		}
		return out;
	}

	/**
	 * Write the fragment in the bitStorage
	 * 
	 * @param fragment
	 */
	public void writeNextFragment(Fragment<E> fragment) {
		bitStorage.writeNext(fragment.value, fragment.bits);
	}

	/**
	 * Registers a group of bits and their value that may be used later
	 *
	 * @throws IllegalArgumentException if fragment doesn't fit after another in
	 *                                  some way
	 * @param fragment
	 */
	public void register(Fragment<E> fragment) {
		if (fragments == null) {
			fragments = new Tree<>(fragment, 0);
		} else {
			fragments.register(fragment);
		}
	}

	/**
	 * This class holds bits and an index to identify them and some generic content
	 * like a block state
	 *
	 */
	public static final class Fragment<E> {

		public final long value;
		public final int bits;
		public final E content;

		public Fragment(long value, int bits) {
			this(value, bits, null);
		}

		public Fragment(long value, int bits, E content) {
			this.value = value;
			this.bits = bits;
			this.content = content;
			// value must fit in bits, counted from the right.
			if(value >>> bits != 0) {
				throw new IllegalArgumentException("not enough bits");
			}
		}

		@Override
		public boolean equals(Object obj) {
			if (obj != null && obj.getClass() == Fragment.class) {
				return equals((Fragment<?>) obj);
			} else {
				return false;
			}
		}

		public boolean equals(Fragment<?> fragment) {
			// content is ignored; fragments are equal by value and bits alone, matching hashCode.
			return this == fragment || bits == fragment.bits && value == fragment.value;
		}

		@Override
		public int hashCode() {
			return Objects.hash(value, bits);
		}

		public int commonRightBitsAmt(long value) {
			// XOR leaves 0 where bits agree, so trailing zeros count the shared low bits. Example:
			// 0b1011 vs 0b0111 gives 0b1100, so 2. Equal values give 64, capped at bits.
			return Math.min(bits, Long.numberOfTrailingZeros(this.value ^ value)); // same bits are 0
		}

		public String toBinaryString() {
			return toBinaryString(value, bits);
		}

		public static String toBinaryString(long value, int bits) {
			if (bits == 0) {
				return "";
			}
			var out = Long.toBinaryString(value);
			return "0".repeat(bits - out.length()) + out;
		}

		public E get() {
			return content;
		}

		@Override
		public String toString() {
			return this.content + ":" + this.toBinaryString();
		}
	}

	/**
	 * A binary trie over fragment bits read from the right. A node at depth index picks its child
	 * by bit index, and its children sit at index + 1.
	 */
	protected static class Tree<E> {
		/**
		 * the fragment this branch represents to return if needed
		 */
		private Fragment<E> fragment;
		/**
		 * The part of value that counts
		 */
		private long area;
		private long value;
		/**
		 * The amount of significant bits of value
		 */
		private int bits;
		/**
		 * The bit position that decides which child is used
		 */
		private final int index;
		/**
		 * Object[] because Java cannot create a generic array; getters cast back.
		 */
		private final Object[] kids = new Object[2];

		private Tree(Fragment<E> fragment, int index) {
			this.index = index;
			// A fragment needs at least as many bits as the depth it is placed at.
			if (index < 0 || fragment == null || fragment.bits < 0 || fragment.bits < index) {
				throw new IllegalArgumentException("This fragment doesn't fit");
			}
			set(fragment);
		}

		/**
		 * Sets this branch's value defined by the fragment It fits in the current tree
		 * structure
		 * 
		 * @param fragment
		 */
		private void set(Fragment<E> fragment) {
			this.fragment = fragment;
			bits = fragment.bits;
			area = Bits.fillBits(bits);
			this.value = fragment.value & area;
		}

		/**
		 * Same as {@link #set(Fragment)} but also changes the bits to the given bits.
		 * Use this only if you are sure you are not losing valuable bits
		 * 
		 * @param fragment
		 * @param bits
		 */
		private void set(Fragment<E> fragment, int bits) {
			this.fragment = fragment;
			this.bits = bits;
			area = Bits.fillBits(bits);
			this.value = fragment.value & area;
		}

		/**
		 * removes the fragment from this but keeps all other values. Used to remove
		 * fragment without loosing the bit area
		 * 
		 * @param bits
		 */
		private void trimSet(int bits) {
			fragment = null;
			this.bits = bits;
			area = Bits.fillBits(bits);
			this.value &= area;
		}

		/**
		 * 
		 * @param fragment
		 * @return
		 */
		protected boolean matches(Fragment<E> fragment) {
			return matches(fragment.value, fragment.bits);
		}

		/**
		 * Does it match? Bits of the value above <code>bits</code> are ignored
		 */
		protected boolean matches(long value, int bits) {
			return this.value == (value & Bits.fillBits(bits)) && this.bits == bits;
		}

		/**
		 * Cases in order: identical value and bits; new fragment a shorter prefix of this node;
		 * the two split within this node's bits; new fragment extends this node.
		 */
		protected void register(final Fragment<E> fragment) {
			if (fragment == null) {
				// we can't register this
				throw new IllegalArgumentException("Fragment doesn't fit on this branch.");
			} else {
				int commonRightBitsAmt = fragment.commonRightBitsAmt(this.value);
				// The fragment must share at least the index low bits, those already fixed by the
				// path to this node.
				if (commonRightBitsAmt >= index) {

					if (matches(fragment)) {
						if (this.fragment != null) {
							throw new IllegalArgumentException("duplicate fragment");
						}
						set(fragment);
					} else if (fragment.bits < bits && commonRightBitsAmt == fragment.bits) {
						// the fragment to register is after this but this could have overly many bits

						// we move this to a child, unless this is a pure branch without a fragment
						if (this.fragment != null) registerInChild(this.fragment);

						// and detach the fragment from this
						set(fragment, commonRightBitsAmt);//possible loss of bits are no problem since all matches are to the right
					} else if (commonRightBitsAmt < bits) {
						// We don't fit in this branch... so we split it.
						// We move this to the correct child. Since we don't match this value we know we
						// need to move this
						registerInChild(fragment);
						// Must run before trimSet, which nulls this.fragment. A pure branch has none.
						if (this.fragment != null) registerInChild(this.fragment);
						// This node becomes a pure branch holding only the shared low bits.
						trimSet(commonRightBitsAmt);
					} else if (this.value == (fragment.value & area)) {
						// fragment starts with the bits of this branch and has more bits
						registerInChild(fragment);
					} else {
						// no match nor fragment doesn't fit nor fragment after this
						throw new RuntimeException("This shouldn't happen. Some case must fit");
					}
				} else {
					// don't fit
					throw new IllegalArgumentException("Fragment doesn't fit on this branch.");
				}
			}
		}

		/**
		 * 
		 * @param value
		 * @return 0 = left, 1 = right
		 */
		protected int indexBit(long value) {
			// Selects the child by the bit at this node's depth.
			return (int) ((value >>> index) & 1);
		}

		/**
		 * Get the branch that can fit the provided long value. Can return null
		 */
		protected Tree<E> getTree(long value) {
			return (Tree<E>) kids[indexBit(value)];
		}

		/**
		 * Get the branch that can fit 0...
		 */
		protected Tree<E> leftTree() {
			return (Tree<E>) kids[0];
		}

		/**
		 * Get the branch that can fit 1...
		 */
		protected Tree<E> rightTree() {
			return (Tree<E>) kids[1];
		}

		protected Fragment<E> getFragmentEqualTo(long value, int bits) {
			// A shorter query or a differing low bit cannot match here or below.
			if (bits < this.bits || ((value & area) != this.value)) {
				// wrong branch since we switch when we read a bit
				return null;
			} else {
				if (matches(value, bits)) {
					// we have it or if it is null this branch has no fragment
					return this.fragment;
				}
				var tree = getTree(value);
				return tree == null ? null : tree.getFragmentEqualTo(value, bits);
			}
		}

		/**
		 * Returns the longest registered fragment that is a prefix of value along the path.
		 */
		protected Fragment<E> getFragmentStartsWith(long value, int bits) {
			if (bits < index || ((value & area) != this.value)) {
				// wrong branch since we switch when we read a bit
				return null;
			} else {
				if (matches(value, bits)) {
					// we have it or if it is null this branch has no fragment
					return fragment;
				}
				var tree = getTree(value);
				if (tree == null) {
					return fragment;
				} else {
					var result = tree.getFragmentStartsWith(value, bits);
					// No longer match below, so this node's fragment, possibly null, is the best
					// prefix.
					return result == null ? fragment : result;
				}
			}
		}

		protected void registerInChild(Fragment<E> fragment) {
			var tree = getTree(fragment.value);
			if (tree == null) {
				kids[indexBit(fragment.value)] = new Tree<>(fragment, index + 1);
			} else {
				tree.register(fragment);
			}
		}

		protected String deepVisualize() {
			// fragment value:content- left string right string
			var left = kids[0] == null ? new String[] {} : leftTree().deepVisualize().split("\n");
			var right = kids[1] == null ? new String[] {} : rightTree().deepVisualize().split("\n");
			// The +1 leaves a one-space gap between the left and right columns.
			int leftSize = left.length == 0 ? 0 : left[0].length() + 1;
			int rightSize = right.length == 0 ? 0 : right[0].length();
			int combinedSize = leftSize + rightSize;
			int lines = Math.max(left.length, right.length);

			String combined = "";
			for (int i = 0; i < lines; i++) {
				String l = i < left.length ? left[i] : "";
				String r = i < right.length ? right[i] : "";
				l += " ".repeat(Math.max(0, leftSize - l.length()));
				r += " ".repeat(Math.max(0, rightSize - r.length()));

				combined += "\n" + l + r;
			}
			String header = Fragment.toBinaryString(value, bits) + ":"
					+ (fragment == null ? "none" : fragment.content);
			return header + " ".repeat(Math.max(0, combinedSize - header.length())) + combined;
		}

	}
}
