/*
 * Keeps a selection's blocks as a palette plus a packed bit array. ArrayBitLookUp maps each
 * state's raw registry id to a small value, and RABitEditor holds one such value per cell in
 * selection index order. Block-entity NBT sits in a separate position-keyed map, and entities are
 * kept as the collector's NBT list. save() must run before iterator(), get() or set(), because
 * they use the editor and lookup it creates. set() widens the bit storage when a new state
 * outgrows the palette.
 */
package own.worlddrag.blocksafe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;

import own.worlddrag.bits.ArrayBitLookUp;
import own.worlddrag.bits.Bits;
import own.worlddrag.bits.RABitEditor;
import own.worlddrag.selection.Selection;
import own.worlddrag.util.LongIterator;

public class CompressedBlockSafe extends RandomAccessBlockSafe {

    private RABitEditor editor;
    private ArrayBitLookUp lookUp;
    /**
     * Block-entity NBT keyed by position, kept apart from the packed states.
     */
    private final HashMap<class_2338, class_2487> nbts = new HashMap<>();
    private List<class_2487> entityNbts;
    private long estimatedBits;

    public CompressedBlockSafe(Selection selection, BlockInfoCollector blocks, EntityCollector entities) {
        super(selection, blocks, entities);
    }

    @Override
    public void save() {
        lookUp = new ArrayBitLookUp(selection, blocks);
        // Palette values run from 0 to bitValuesAmt - 1, so the width is sized for the largest of
        // them.
        int bits = Bits.neededBits(lookUp.bitValuesAmt() - 1);
        editor = new RABitEditor(bits, selection.amt());
        estimatedBits = (long) bits * selection.amt();
        // Cells are written in the selection's iteration order. iterator(), get() and set() read
        // them back by index, so that order must match getIndex and getX/Y/Z.
        for(Iterator<class_2338> iterator = selection.iterator(); iterator.hasNext(); ) {
            BlockInfo info = blocks.get(iterator.next());
            editor.writeNext(lookUp.getBitValue(class_2248.field_10651.method_10206(info.state)));
            // A new position is used as the key because collectors may pass a reused mutable one.
            if(info.nbt != null && info.state.method_31709())
                nbts.put(new class_2338(info.pos), info.nbt);
        }
        entityNbts = entities.getEntities(selection);
    }

    @Override
    public Iterator<BlockInfo> iterator() {
        // Reuses one BlockInfo and one mutable position. Each next() reads the next packed cell
        // and rebuilds the state through the palette; nbts.get works with the mutable position
        // because positions compare by coordinates.
        return new Iterator<>() {
            int i = 0;
            final long amt = selection.amt();
            final LongIterator iterator = editor.iterator();

            private final BlockInfo info = new BlockInfo();
            private final class_2338.class_2339 pos = new class_2338.class_2339();

            public boolean hasNext() {
                return i < amt;
            }

            public BlockInfo next() {
                if(!hasNext())
                    throw new RuntimeException("there is no next!");
                int bitValue = (int) iterator.next();
                info.pos = pos.method_10103(selection.getX(i), selection.getY(i), selection.getZ(i));
                info.nbt = nbts.get(pos);
                info.state = class_2248.field_10651.method_10200(lookUp.getID(bitValue));
                i++;
                return info;
            }
        };
    }

    @Override
    public List<class_2487> entityNbts() {
        return entityNbts;
    }

    @Override
    long estimatedBits() {
        return estimatedBits;
    }

    @Override
    public void set(class_2338 pos, BlockInfo info) {
        // Positions outside the selection are rejected. A state not yet in the palette is added,
        // and the storage is widened if needed before the cell is written. The position is stored
        // as the map key as given, so a mutable one must not change afterwards.
        if(!selection.contains(pos)) throw new IllegalArgumentException("wrong pos");
        int id = class_2248.field_10651.method_10206(info.state);
        int index = selection.getIndex(pos.method_10263(), pos.method_10264(), pos.method_10260());
        if(!lookUp.exists(id)) {
            lookUp.add(id);
            if(lookUp.neededBits() > editor.bits()) {
                // With zero bits nothing is stored and every cell reads value 0, so nothing is
                // carried over: the storage is made anew, and writing its last cell lets every
                // cell read back as 0.
                if(editor.bits() == 0) {
                    editor = new RABitEditor(lookUp.neededBits(), selection.amt());
                    editor.replaceAt(selection.amt() - 1, 0);
                } else
                    editor.refactorBits(lookUp.neededBits(), selection.amt());
            }
        }
        nbts.put(pos, info.nbt);
        editor.replaceAt(index, lookUp.getBitValue(id));
    }

    private final BlockInfo temp = new BlockInfo();

    /**
     * Reads one cell by its index and returns the same temp instance every call, so the next get()
     * overwrites it.
     */
    public BlockInfo get(class_2338 pos) {
        temp.pos = pos;
        temp.state = class_2248.field_10651.method_10200(lookUp.getID((int) editor.readAt(selection.getIndex(pos.method_10263(), pos.method_10264(), pos.method_10260()))));
        temp.nbt = nbts.get(pos);
        return temp;
    }
}
