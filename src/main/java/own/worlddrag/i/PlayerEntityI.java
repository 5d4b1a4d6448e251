/*
 * Gives a player a settable BlockSafe slot and a PlayerProperties accessor.
 */
package own.worlddrag.i;

import own.worlddrag.PlayerProperties;
import own.worlddrag.blocksafe.BlockSafe;

public interface PlayerEntityI {
	void setBlockSafe(BlockSafe blockSafe);
	
	BlockSafe getBlockSafe();
	
	PlayerProperties getProperties();
}
