/*
 * Mutable carrier for one block's position, state, optional block-entity NBT and delay; collectors
 * and iterators reuse one instance and overwrite it for each block.
 */
package own.worlddrag.blocksafe;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;

public class BlockInfo {
    public class_2338 pos;
    public class_2680 state;
    public class_2487 nbt;
    public int delay;

    @Override
    public String toString() {
        return "BlockInfo{" +
                "pos=" + pos +
                ", state=" + state +
                ", nbt=" + nbt +
                ", delay=" + delay +
                '}';
    }
}
