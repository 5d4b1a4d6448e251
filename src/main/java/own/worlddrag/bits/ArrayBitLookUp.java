package own.worlddrag.bits;

import java.util.Arrays;

import net.minecraft.class_2248;

import own.worlddrag.blocksafe.BlockSafe;
import own.worlddrag.selection.Selection;

/**
 * For blockstates this class is useful
 */
public class ArrayBitLookUp {

	private int[] bitValueToId;
	private int bitValueToIdMaxIndex = 1;
	private int neededBits = 0;
	private int[] idToBitValue;
	private final Selection selection;
	private final BlockSafe.BlockInfoCollector blocks;


	public ArrayBitLookUp(Selection selection, BlockSafe.BlockInfoCollector blocks) {
		this.selection = selection;
		this.blocks = blocks;

		createTable();
	}
	
	/**
	 * Gives each id found in the selection a dense bit value, starting at 0 in ascending id order.
	 * Example: ids 3, 5 and 9 give idToBitValue[3]=0, [5]=1, [9]=2 and bitValueToId = [3, 5, 9].
	 */
	private void createTable(){
		var selectionIter = selection.iterator();
		var counts = new int[class_2248.field_10651.method_10204()];
		
		while(selectionIter.hasNext()) {
			counts[class_2248.field_10651.method_10206(blocks.get(selectionIter.next()).state)]++;
		}
		
		int bitValue = 0;
		int id = -1;
		for(int i = 0;i<counts.length;i++) {
			if(counts[i] != 0) {
				// counts becomes idToBitValue, so the lowest present id and every absent id both
				// hold 0.
				counts[i] = bitValue++;
				if(id == -1) {
					id = i;
				}
			}
		}
		//bitValue now is the amt of blockstates
		
		idToBitValue = counts;
		bitValueToId = new int[bitValue];
		neededBits = Bits.neededBits(bitValue - 1);
		bitValueToId[0] = id;
		// Skipping zeros also skips the lowest id, which is already in slot 0.
		for(int i = id;bitValueToIdMaxIndex < bitValue;i++) {
			if(idToBitValue[i] != 0) {
				bitValueToId[bitValueToIdMaxIndex++] = i;
			}
		}
	}
	
	public int bitValuesAmt() {
		return bitValueToId.length;
	}
	
	public int getID(int bitValue) {
		return bitValueToId[bitValue];
	}
	
	public int getBitValue(int id) {
		return idToBitValue[id];
	}
	
	public int neededBits() {
		return neededBits;
	}
	
	public void connect(int bitValue, int id) {
		int oldBitValue = idToBitValue[id];
		int oldId = bitValueToId[bitValue];
		// Both old partners are read before any write. Only a pair that is really bound is
		// cleared, since an absent id or a vacant bit value reads 0 too.
		if(bitValueToId[oldBitValue] == id) bitValueToId[oldBitValue] = 0;
		if(idToBitValue[oldId] == bitValue) idToBitValue[oldId] = 0;
		//now the bitValue of id is vacant and the id of bitValue is vacant
		bitValueToId[bitValue] = id;
		idToBitValue[id] = bitValue;
	}
	
	public boolean exists(int id) {
		// A 0 in idToBitValue is ambiguous, so the reverse table decides.
		return bitValueToId[idToBitValue[id]] == id;
	}
	
	/**
	 * id must not already exist
	 * @param id
	 */
	public void add(int id) {
		assert(idToBitValue[id] == 0 && bitValueToId[0] != id);
		
		int bitValue = bitValueToIdMaxIndex;
		ensureBitValueToIdCapacity(++bitValueToIdMaxIndex);
		
		idToBitValue[id] = bitValue;
		bitValueToId[bitValue] = id;
	}
	
	public void ensureBitValueToIdCapacity(int requiredI) {
		if(bitValueToId.length < requiredI) {
			// neededBits follows this power-of-two capacity, not the used count.
			bitValueToId = Arrays.copyOf(bitValueToId, 1 << Bits.neededBits(requiredI));
			neededBits = Bits.neededBits(bitValueToId.length - 1);
		}
	}
}
