package own.worlddrag.bits;

/**
 * This is a class to help use the BitStorage. The idea is to manipulate the BitStorage through an editor.
 * This class is abstract because there are different ways to structure the bits.
 */
public abstract class BitEditor {
	
	/**
	 * Not final: RABitEditor.refactorBits swaps in a new storage.
	 */
	protected BitStorage bitStorage;

	protected BitEditor(BitStorage bitStorage) {
		if (bitStorage == null) throw new IllegalArgumentException("bitStorage is null");
		this.bitStorage = bitStorage;
	}
}
