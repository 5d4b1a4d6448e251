/*
 * Abstract store for a copied region. Subclasses fill it in save() from a block collector and an
 * entity collector, and iterator() and entityNbts() replay what was stored. pasteAt walks each
 * stored block, shifts it to local coordinates, rotates it, offsets it and places it at the
 * destination, then reloads any block-entity NBT. When the world is not a client world, pasteAt
 * then clears entities from the target box and respawns the saved ones with new UUIDs, moved and
 * rotated like the blocks. The nested collectors read block and entity data either from a live
 * world or from one fixed state.
 */
package own.worlddrag.blocksafe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_11352;
import net.minecraft.class_11362;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1953;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2495;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3730;
import net.minecraft.class_4844;
import net.minecraft.class_5455;
import net.minecraft.class_5575;
import net.minecraft.class_8942;

import own.worlddrag.RotationTransform;
import own.worlddrag.WorldDrag;
import own.worlddrag.selection.Selection;
import own.worlddrag.util.NbtUtil;

public abstract class BlockSafe {

    public final Selection selection;
    /**
     * Source of per-position block data that subclasses read during save().
     */
    protected final BlockInfoCollector blocks;
    protected final EntityCollector entities;

    public BlockSafe(Selection selection, BlockInfoCollector blocks, EntityCollector entities) {
        this.selection = new Selection(selection);
        this.blocks = blocks;
        this.entities = entities;
    }

    public abstract void save();
    public abstract Iterator<BlockInfo> iterator();
    public abstract List<class_2487> entityNbts();
    /**
     * Size estimate in bits, shown by toString.
     */
    abstract long estimatedBits();

    @Override
    public String toString() {
        return selection + " = " + selection.amt() + " ≈ " + bitsToByteString(estimatedBits());
    }

    /**
     * Picks the unit by magnitude and divides by powers of 1000 with truncation: 9_999 prints as
     * bits, 12_345 as "12 Kbits", and 25_000_000 as "25 Mbits".
     */
    private static String bitsToByteString(long bits) {
        if(bits < 10_000) return bits + " bits";
        if(bits < 10_000_000) return (bits / 1000) + " Kbits";
        if(bits < 10_000_000_000L) return (bits / 1000_000) + " Mbits";
        return (bits / 1000_000_000) + " Gbits";
    }

    /**
     * Places the copy at destination after the given number of quarter turns, with blocks first
     * and entities second. Only rotations 1, 2 and 3 set offsets; any other value leaves them all
     * 0.
     */
    public final void pasteAt(class_1937 world, class_2338 destination, int rotation) {
        int xOffset = 0;
        int zOffset = 0;
        int xEntityOffset = 0;
        int zEntityOffset = 0;
        RotationTransform transform = new RotationTransform(rotation);
        // A quarter turn swaps the X and Z extents, so rotations 1 and 3 take their offset from
        // the other axis's size. Block offsets are size-1 because they shift the last cell index,
        // while entity offsets use the full size because entity positions are continuous. For
        // example, sizeZ 5 with rotation 1 gives xOffset 4 and xEntityOffset 5.
        switch(rotation) {
            case 1:
                xOffset = selection.sizeZ()-1;
                xEntityOffset = selection.sizeZ();
                break;
            case 2:
                xOffset = selection.sizeX()-1;
                zOffset = selection.sizeZ()-1;
                xEntityOffset = selection.sizeX();
                zEntityOffset = selection.sizeZ();
                break;
            case 3:
                zOffset = selection.sizeX()-1;
                zEntityOffset = selection.sizeX();
                break;
        }

        class_8942.class_11340 logging = new class_8942.class_11340(WorldDrag.LOGGER);
        class_5455 registries = world.method_30349();

        // The iterator may hand back the same BlockInfo each time, so each one is used up before
        // next() is called.
        for(Iterator<BlockInfo> iterator = iterator(); iterator.hasNext(); ) {
            BlockInfo info = iterator.next();
            class_2680 state = info.state.method_26186(transform.toBlockRotation());
            // Trace for rotation 0, selection min (10,64,10), stored block (12,64,13) and
            // destination (100,70,100): local (2,0,3) becomes (102,70,103). The cast requires the
            // iterator to supply mutable positions.
            class_2338.class_2339 pos = transform.applyTransform(
                    ((class_2338.class_2339) info.pos).method_10100(-selection.minX(), -selection.minY(), -selection.minZ())
            ).method_10100(xOffset, 0, zOffset).method_30927(destination);
            // Blocks without saved NBT, or whose state has no block entity, are set with the plain
            // flag. Otherwise the other flag is used and the NBT is loaded afterwards.
            if(info.nbt == null || !info.state.method_31709())  world.method_8652(pos, state, flag);
            else {
                world.method_8652(pos, state, blockEntityFlag);

                // No block entity is here when the placement failed, e.g. outside the build height.
                class_2586 blockEntity = world.method_8321(pos);
                if(blockEntity != null) {
                    // The saved NBT is read into the new block entity through a view built from
                    // the registries and the logging reporter, and the entity is then marked
                    // dirty.
                    blockEntity.method_58690(class_11352.method_71417(logging, registries, info.nbt));
                    blockEntity.method_5431();
                }
            }
            // Every placed block is also passed the delay recorded in its BlockInfo.
            world.method_64311(pos, state.method_26204(), info.delay, class_1953.field_9309);
        }

        // Entity removal and spawning run only when field_9236 is false.
        if(!world.field_9236) {
            List<class_2487> entityNbts = entityNbts();
            // One map is shared by all entities, so a UUID that appears in several NBT trees gets
            // the same replacement everywhere.
            HashMap<UUID, UUID> uuidTransform = new HashMap<>();

            // These are effectively final copies, so the lambdas below can capture them.
            int finalXOffset = xEntityOffset;
            int finalZOffset = zEntityOffset;
            // entities already in the target area are removed before pasting
            class_238 remover = new class_238(new class_243(destination.method_10069(finalXOffset, 0, finalZOffset)), transform.appliedTransform(new class_243(selection.sizeX(), selection.sizeY(), selection.sizeZ()))
                    .method_1031(finalXOffset, 0, finalZOffset).method_1019(class_243.method_24954(destination)));
            // Players and entities that ride something are left out of the list. Riders of each
            // listed entity are removed together with it.
            List<class_1297> losers = world.method_18023(class_5575.method_31795(class_1297.class), remover, entity -> !entity.method_5765() && !(entity instanceof class_1657));
            for (class_1297 loser : losers) {
                for (class_1297 passenger : loser.method_5736()) {
                    passenger.method_5650(class_1297.class_5529.field_26999);
                }
                loser.method_5650(class_1297.class_5529.field_26999);
            }

            for (class_2487 nbt : entityNbts) {
                replaceUUIDs(nbt, uuidTransform);
                // The callback moves each entity the same way as the blocks but uses the entity
                // offsets. It turns the yaw by 90 degrees per quarter turn and keeps the pitch.
                class_1297 e = class_1299.method_71371(nbt, world, class_3730.field_16462, entity -> {
                    entity.method_60949(transform.appliedTransform(entity.method_19538()
                            .method_1031(-selection.minX(), -selection.minY(), -selection.minZ())).method_1031(finalXOffset, 0, finalZOffset).method_1019(class_243.method_24954(destination)), entity.method_36454() + (rotation * 90), entity.method_36455());
                    return entity;
                });
                world.method_8649(e);
                // Passengers rebuilt from the vehicle's NBT are added to the world one by one
                // after it.
                for (class_1297 passenger : e.method_5736()) {
                    world.method_8649(passenger);
                }
            }
        }
    }

    /**
     * Walks the whole NBT tree and treats every four-int array as a UUID. The first sighting maps
     * it to a fresh random UUID, and later sightings reuse that mapping; putIfAbsent returns null
     * when random was just stored, otherwise the earlier value. The new UUID is written as four
     * 32-bit words, starting with the high half of the most significant bits.
     */
    private void replaceUUIDs(class_2520 nbt, HashMap<UUID, UUID> uuidTransform) {
        NbtUtil.deepSearch(nbt, (nbtElement) -> {
            if(nbtElement instanceof class_2495 possibleUUID) {
                int[] ia = possibleUUID.method_10588();
                if(ia.length == 4) {
                    UUID uuid = class_4844.method_26276(ia);
                    UUID random = UUID.randomUUID();
                    UUID transform = uuidTransform.putIfAbsent(uuid, random);
                    if(transform == null) transform = random;
                    long most = transform.getMostSignificantBits();
                    long least = transform.getLeastSignificantBits();
                    ia[0] = (int) (most >>> 32);
                    ia[1] = (int) most;
                    ia[2] = (int) (least >>> 32);
                    ia[3] = (int) least;
                }
            }
        });
    }

    // block update flags used when placing blocks
    private int blockEntityFlag = 562;
    private int flag = 818;

    /**
     * Restores the copy at its original minimum corner with no rotation.
     */
    public void paste(class_1937 world) {
        pasteAt(world, selection.minPos(), 0);
    }

    /**
     * Returns block data for a position. Both implementations hand back one reused BlockInfo that
     * each call overwrites.
     */
    public interface BlockInfoCollector {
        BlockInfo get(class_2338 pos);

        class ByWorld implements BlockInfoCollector {
            private final class_1937 world;
            private final BlockInfo info = new BlockInfo();
            private final class_5455 registries;

            public ByWorld(class_1937 world) {
                this.world = world;
                registries = world.method_30349();
            }

            /**
             * The NBT field is updated only when the state has a block entity. The id and x, y, z
             * keys are removed, so the stored data carries no position or type id.
             */
            public BlockInfo get(class_2338 pos) {
                info.pos = pos;
                info.state = world.method_8320(pos);
                if(info.state.method_31709()) {
                    class_2586 blockEntity = world.method_8321(pos);
                    if(blockEntity == null) info.nbt = null;
                    else {
                        class_2487 nbt = info.nbt = blockEntity.method_58692(registries);
                        nbt.method_10551("id");
                        nbt.method_10551("x");
                        nbt.method_10551("y");
                        nbt.method_10551("z");
                    }
                }
                return info;
            }
        }
        /**
         * Reports the same state and NBT at every position; only the position changes.
         */
        class ByState implements BlockInfoCollector {

            private final BlockInfo info = new BlockInfo();

            public ByState(class_2680 state, class_2487 nbt) {
                info.state = state;
                info.nbt = nbt;
            }

            public BlockInfo get(class_2338 pos) {
                info.pos = pos;
                return info;
            }
        }
    }

    public interface EntityCollector {
        List<class_2487> getEntities(Selection selection);

        class None implements EntityCollector {
            public List<class_2487> getEntities(Selection selection) {
                return List.of();
            }
        }

        class ByWorld implements EntityCollector {
            private final class_1937 world;
            private final class_5455 registries;
            class_8942.class_11340 logging = new class_8942.class_11340(WorldDrag.LOGGER);
            public ByWorld(class_1937 world) {
                this.world = world;
                registries = world.method_30349();
            }

            public List<class_2487> getEntities(Selection selection) {
                // The search box's lower Y bound is set 0.01 below the selection's minimum Y.
                // Every entity in the box is taken first and filtered in the loop.
                List<class_1297> entities = world.method_18023(class_5575.method_31795(class_1297.class), selection.toBox().method_35575(selection.minY()-0.01), entity1 -> true);
                List<class_2487> out = new ArrayList<>(entities.size());
                for(class_1297 entity : entities) {
                    // Players and riders are skipped here; pasteAt spawns the passengers of each
                    // entity it rebuilds from a vehicle's NBT.
                    if(entity instanceof class_1657 || entity.method_5765()) continue;
                    // Each entity writes itself into a fresh view, and the view's resulting
                    // compound is collected.
                    class_11362 writeView = class_11362.method_71459(logging, registries);
                    entity.method_5786(writeView);
                    out.add(writeView.method_71475());
                }
                return out;
            }
        }
    }

}
