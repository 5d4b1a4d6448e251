/*
 * Axis-aligned box of block positions kept as half-open bounds: each min is included, and each max
 * is one past the last block. Sizes and the block count are cached from the bounds, so code that
 * edits bounds must afterwards call reloadRest, or resetRest for a one-block box. Blocks are
 * numbered with X fastest, then Y, then Z, and the index helpers convert both ways in absolute or
 * min-relative coordinates. Corner-pair inputs are inclusive and may come in any order. Iteration,
 * contains, raycast and toBox all read the same half-open bounds.
 */
package own.worlddrag.selection;

import java.util.Iterator;
import java.util.Objects;

import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_243;

import org.jetbrains.annotations.NotNull;

public class Selection implements Iterable<class_2338>{
	/**
	 * On each axis min <= coordinate < max, so a single block at x has maxX x+1.
	 */
	int minX;
	int maxX;
	int minY;
	int maxY;
	int minZ;
	int maxZ;
	
	/**
	 * Cached as max-min per axis and refreshed only by reloadRest or resetRest.
	 */
	int sizeX;
	int sizeY;
	int sizeZ;
	
	int amt;
	
	public Selection() {
		set(0, 0, 0);
	}
	
	public Selection(int x, int y, int z) {
		set(x, y, z);
	}
	
	public Selection(int x, int y, int z, int x1, int y1, int z1) {
		set(x, y, z, x1, y1, z1);
	}
	
	/**
	 * Also copies the cached sizes and count, so the copy needs no reload.
	 */
	public Selection(Selection selection) {
		minX = selection.minX;
		minY = selection.minY;
		minZ = selection.minZ;
		
		maxX = selection.maxX;
		maxY = selection.maxY;
		maxZ = selection.maxZ;
		
		sizeX = selection.sizeX;
		sizeY = selection.sizeY;
		sizeZ = selection.sizeZ;
		
		amt = selection.amt;
	}
	
	public Selection(class_2382 pos) {
		this(pos.method_10263(), pos.method_10264(), pos.method_10260());
	}
	
	public Selection(class_2382 pos, class_2382 pos1) {
		this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos1.method_10263(), pos1.method_10264(), pos1.method_10260());
	}
	
	/**
	 * Correct only when every max equals its min+1.
	 */
	void resetRest() {
		sizeX = 1;
		sizeY = 1;
		sizeZ = 1;
		amt = 1;
	}
	
	void reloadRest() {
		sizeX = maxX-minX;
		sizeY = maxY-minY;
		sizeZ = maxZ-minZ;
		amt = sizeX*sizeY*sizeZ;
	}
	
	public int maxX() {
		return maxX;
	}
	
	public int maxY() {
		return maxY;
	}
	
	public int maxZ() {
		return maxZ;
	}
	
	public int minX() {
		return minX;
	}
	
	public int minY() {
		return minY;
	}
	
	public int minZ() {
		return minZ;
	}
	
	//sizes along each axis
	public int sizeX() {
		return sizeX;
	}
	
	public int sizeY() {
		return sizeY;
	}
	
	public int sizeZ() {
		return sizeZ;
	}
	
	//number of blocks
	public int amt() {
		return amt;
	}
	
	public int getIndex(int x, int y, int z) {
		// Example with min 0, sizeX 4 and sizeY 3: (1,2,1) gives 1+8+12 = 21. Going back,
		// getX(21)=1, getY(21)=5%3=2 and getZ(21)=21/12=1.
		return (x-minX)+((y-minY)*sizeX)+((z-minZ)*sizeX*sizeY);
	}
	
	public int getX(int index) {
		return index%sizeX+minX;
	}
	
	public int getY(int index) {
		return (index/sizeX)%sizeY+minY;
	}
	
	public int getZ(int index) {
		return index/(sizeX*sizeY)+minZ;
	}
	
	public int getIndexRelative(int rx, int ry, int rz) {
		return rx+ry*sizeX+rz*sizeX*sizeY;
	}
	
	public int getRelativeX(int index) {
		return index%sizeX;
	}
	
	public int getRelativeY(int index) {
		return (index/sizeX)%sizeY;
	}
	
	public int getRelativeZ(int index) {
		return index/(sizeX*sizeY);
	}
	
	public String toString() {
		return "("+minX+","+minY+","+minZ+"->"+maxX+","+maxY+","+maxZ+")";
	}

	@NotNull
	@Override
	public Iterator<class_2338> iterator() {
		// method_10094 is given inclusive corners, hence the max-1 on each axis.
		return class_2338.method_10094(minX, minY, minZ, maxX-1, maxY-1, maxZ-1).iterator();
	}
	
	void set(int x, int y, int z) {
		minX = x;
		maxX = x+1;
		minY = y;
		maxY = y+1;
		minZ = z;
		maxZ = z+1;
		resetRest();
	}
	
	/**
	 * Sorts each axis and adds 1 to max, so corners (3,0,0) and (1,0,0) cover x 1..3 with sizeX 3.
	 */
	void set(int x, int y, int z, int x1, int y1, int z1) {
		minX = Math.min(x, x1);
		maxX = Math.max(x, x1)+1;
		minY = Math.min(y, y1);
		maxY = Math.max(y, y1)+1;
		minZ = Math.min(z, z1);
		maxZ = Math.max(z, z1)+1;
		
		reloadRest();
	}
	
	public class_243 raycast(class_243 from, class_243 to) {
		// Returns null when method_992 yields an empty result for the segment from `from` to `to`.
		return new class_238(minX, minY, minZ, maxX, maxY, maxZ).method_992(from, to).orElse(null);
	}
	
	void set(class_2338 pos) {
		set(pos.method_10263(), pos.method_10264(), pos.method_10260());
	}
	
	void set(class_2338 f, class_2338 s) {
		set(f.method_10263(), f.method_10264(), f.method_10260(), s.method_10263(), s.method_10264(), s.method_10260());
	}
	
	public class_243 getCenter() {
		// For example, minX 2 with sizeX 3 gives 3.5.
		return new class_243(minX+sizeX*0.5, minY+sizeY*0.5, minZ+sizeZ*0.5);
	}
	
	public class_243 getHalf() {
		return new class_243(sizeX*0.5, sizeY*0.5, sizeZ*0.5);
	}
	
	public boolean intersects(Selection selection) {
		// Uses >= and <= on half-open bounds, so boxes that only share a face, such as x 0..1 and
		// x 1..2, count as intersecting.
		return maxX >= selection.minX && minX <= selection.maxX && maxY >= selection.minY && minY <= selection.maxY && maxZ >= selection.minZ && minZ <= selection.maxZ;
	}
	
	public boolean equals(Selection selection) {
		// Compares bounds only; the sizes and count follow from them.
		return this == selection 
				|| minX == selection.minX && maxX == selection.maxX 
				&& minY==selection.minY && maxY==selection.maxY 
				&& minZ==selection.minZ && maxZ==selection.maxZ;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(minX, maxX, minY, maxY, minZ, maxZ);
	}
	
	public class_2338 minPos() {
		return new class_2338(minX, minY, minZ);
	}
	
	public String blockAreaString() {
		// Prints inclusive corners, matching the input form of the six-int set.
		return minX+" "+minY+" "+minZ+" "+(maxX-1)+" "+(maxY-1)+" "+(maxZ-1);
	}
	
	public String minPosString() {
		return minX+" "+minY+" "+minZ;
	}
	
	public boolean contains(class_2338 pos) {
		// Min is inclusive and max exclusive on each axis.
		return minX<=pos.method_10263() && minY<=pos.method_10264() && minZ<=pos.method_10260() && maxX>pos.method_10263() && maxY>pos.method_10264() && maxZ>pos.method_10260();
	}
	
	public class_238 toBox() {
		return new class_238(minX, minY, minZ, maxX, maxY, maxZ);
	}
}
