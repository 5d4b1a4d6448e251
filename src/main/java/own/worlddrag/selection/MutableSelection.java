/*
 * Adds in-place edits to Selection: shifting, growing to take in a point, resetting the bounds,
 * and quarter-turn rotation. Each edit keeps the cached sizes and block count in step with the
 * bounds. One changed flag records whether an edit actually altered the box. Callers poll it with
 * hasChanged or hasPosChanged, or read and clear it in one step with cutChanged or cutPosChanged.
 * Both pairs share the flag, so clearing through either one clears it for both.
 */
package own.worlddrag.selection;

import net.minecraft.class_2338;
import net.minecraft.class_2382;

public class MutableSelection extends Selection {
	public MutableSelection() {
		super();
	}
	
	public MutableSelection(int x, int y, int z) {
		super(x, y, z);
	}
	
	public MutableSelection(int x, int y, int z, int x1, int y1, int z1) {
		super(x, y, z, x1, y1, z1);
	}
	
	public MutableSelection(Selection selection) {
		super(selection);
	}
	
	public MutableSelection(class_2382 pos) {
		super(pos);
	}
	
	public MutableSelection(class_2382 pos, class_2382 pos1) {
		super(pos, pos1);
	}
	
	/**
	 * Starts true, so a new selection reads as changed. This initializer runs after super()
	 * returns, so it also overwrites whatever the overridden set methods stored during Selection's
	 * constructor.
	 */
	private boolean changed = true;
	
	public boolean hasPosChanged() {
		return changed;
	}
	
	public boolean cutPosChanged() {
		boolean out = changed;
		changed = false;
		return out;
	}
	
	public void move(int x, int y, int z) {
		minX += x;
		maxX += x;
		minY += y;
		maxY += y;
		minZ += z;
		maxZ += z;
		
		// A zero offset leaves the flag as it was.
		changed |= !(x==0 && y==0 && z==0);
	}
	
	@Override
	public void set(int x, int y, int z, int x1, int y1, int z1) {
		int oldMinX = minX;
		int oldMaxX = maxX;
		int oldMinY = minY;
		int oldMaxY = maxY;
		int oldMinZ = minZ;
		int oldMaxZ = maxZ;
		
		super.set(x, y, z, x1, y1, z1);
		
		// Compares against a snapshot, so setting the same corners again, in either order, does
		// not flag a change.
		changed |= (oldMinX!=minX || oldMaxX!=maxX || oldMinY!=minY || oldMaxY!=maxY || oldMinZ!=minZ || oldMaxZ!=maxZ);
	}
	
	public void include(int x, int y, int z) {
		int xChange = minX+maxX;
		int yChange = minY+maxY;
		int zChange = minZ+maxZ;
		
		minX = Math.min(minX, x);
		minY = Math.min(minY, y);
		minZ = Math.min(minZ, z);
		maxX = Math.max(maxX, x+1);
		maxY = Math.max(maxY, y+1);
		maxZ = Math.max(maxZ, z+1);
		
		reloadRest();
		
		// On a valid box, a point can only lower min or raise max on an axis, never both, so any
		// shift in min+max catches growth. For example, x 0..1 taking in x=5 makes maxX 6 and the
		// sum goes from 1 to 6.
		changed |= (xChange!=(minX+maxX) || yChange!=(minY+maxY) || zChange!=(minZ+maxZ));
	}
	
	public void include(class_2338 pos) {
		include(pos.method_10263(), pos.method_10264(), pos.method_10260());
	}
	
	//changed
	public boolean hasChanged() {
		return changed;
	}
	
	//get changed
	public boolean cutChanged() {
		boolean out = hasChanged();
		changed = false;
		return out;
	}
	
	@Override
	public void set(class_2338 pos) {
		super.set(pos);
	}
	
	@Override
	public void set(class_2338 f, class_2338 s) {
		super.set(f, s);
	}
	
	@Override
	public void set(int x, int y, int z) {
		// Checked before super.set runs. A one-block box (amt 1) already at this corner counts as
		// unchanged.
		changed |= amt != 1 || minX!=x || minY!=y || minZ!=z;
		super.set(x, y, z);
	}
	
	//turns*90 degrees
	public void rotate(int turns) {
		// Odd quarter turns swap the X and Z extents around about the same centre; negative counts
		// also pass, since turns%2 is then -1. Example: sizeX 4, sizeZ 2 gives xToZ -1, so minX+1,
		// maxX-1, minZ-1, maxZ+1, giving sizeX 2, sizeZ 4.
		if(turns%2!=0) {
			// With equal parity, both face pairs move by the same half-size difference.
			if(sizeX%2==sizeZ%2) {
				int xToZ = (sizeZ/2)-(sizeX/2);
				
				this.maxZ -= xToZ;
				this.maxX += xToZ;
				this.minZ += xToZ;
				this.minX -= xToZ;
			}else if(sizeX%2==0) {
				int shift = sizeX/2;
				int xShift = sizeZ/2-shift;
				int zShift = sizeZ-sizeZ/2-shift;
				
				this.maxZ -= zShift;
				this.maxX += xShift;
				this.minZ += xShift;
				this.minX -= zShift;
			}else {
				int shift = sizeZ/2;
				int xShift = sizeX/2-shift;
				int zShift = sizeX-sizeX/2-shift;
				
				this.maxZ += zShift;
				this.maxX -= xShift;
				this.minZ -= xShift;
				this.minX += zShift;
			}
			
			reloadRest();
		}
		// Any count that is not a multiple of 4 flags a change, including half turns that leave
		// the bounds untouched.
		changed |= (turns%4)!=0;
	}
	
	public void moveMinTo(class_2382 targetPos) {
		// Shifts by the target minus the current min, so the sizes stay the same and the flag
		// follows move.
		move(targetPos.method_10263()-minX, targetPos.method_10264()-minY, targetPos.method_10260()-minZ);
	}
}
