/*
 * Adds per-position reads and writes to a BlockSafe; the RandomAccess marker flags that arbitrary
 * positions can be read or written directly.
 */
package own.worlddrag.blocksafe;

import java.util.RandomAccess;

import net.minecraft.class_2338;

import own.worlddrag.selection.Selection;

public abstract class RandomAccessBlockSafe extends BlockSafe implements RandomAccess {
    public RandomAccessBlockSafe(Selection selection, BlockInfoCollector blocks, EntityCollector entities) {
        super(selection, blocks, entities);
    }
    public abstract void set(class_2338 pos, BlockInfo info);
    public abstract BlockInfo get(class_2338 pos);
}
