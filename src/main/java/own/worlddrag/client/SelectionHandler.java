/*
 * Lets the player pick a box of blocks and drag it with their view, copying or moving it in the
 * world. While the requirements hold, tick() grows or resets the selection from block raycasts on
 * held keys. Once a readied press moves the aimed target, startDrag snapshots the blocks. tickDrag
 * then restores the old spot and pastes the snapshot at the new one whenever position or rotation
 * changes. cancel() finalizes with a server command: a paste, or a clone when no server answer
 * arrived, and the box edges are redrawn as particles.
 */
package own.worlddrag.client;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_708;
import net.minecraft.class_746;
import net.minecraft.class_7472;

import own.worlddrag.CheckInstalledOnServerPayload;
import own.worlddrag.WorldDrag;
import own.worlddrag.blocksafe.BlockInfo;
import own.worlddrag.blocksafe.BlockSafe;
import own.worlddrag.blocksafe.CompressedBlockSafe;
import own.worlddrag.blocksafe.RandomAccessBlockSafe;
import own.worlddrag.client.i.WorldI;
import own.worlddrag.selection.MutableSelection;
import own.worlddrag.selection.Selection;

@Environment(EnvType.CLIENT)
public class SelectionHandler {
	/**
	 * Reach for raycasts; zero until tick() runs with requirements met and client.field_1755 null,
	 * then an option value times 32.
	 */
	private int maxDistance = 0;
	public final MutableSelection selection = new MutableSelection();
	private boolean hasSelection;
	/**
	 * dragReady marks a press that hit the selection, drag an active drag; lastAttack and lastUse
	 * hold key states from the previous tick so the startStick methods react only to new presses.
	 */
	private boolean dragReady, drag, lastAttack, lastUse;
	private final class_310 client = class_310.method_1551();
	private class_304 attackKey = client.field_1690.field_1886;
	private class_304 useKey = client.field_1690.field_1904;
	public boolean requirements;
	/**
	 * Previous tick's requirements: tick() cancels once when they turn false, and draw() redraws
	 * fully when they come back.
	 */
	private boolean lastRequirements;
	/**
	 * draggedSafe is the snapshot taken at drag start; currentOverlayedSafe holds what lay under
	 * the current paste, so pasting it back restores that spot.
	 */
	private BlockSafe draggedSafe;
	private RandomAccessBlockSafe currentOverlayedSafe;
	/**
	 * Set together by saveStartRelatives so the grabbed point keeps its place relative to the view
	 * ray as the player turns.
	 */
	private float startPitch;
	private class_243 startOffset;
	private double startDistance;
	/**
	 * attackPos is the corner fixed by an attack press; startDistantBlock is the target position
	 * when the drag was readied.
	 */
	private class_2338 attackPos, startDistantBlock;
	/**
	 * Quarter turns 0 to 3: totalRotation is requested, lastRotation already applied to the
	 * selection.
	 */
	private int totalRotation, lastRotation;
	private ParticleList selectionParticles = new ParticleList();
	private boolean isServerSide;
	private NonServerSideMemory nonServerSideMemory;
	private boolean gaveInfo;
	// Ticks of 50 ms: the server gets two seconds to confirm before the notice.
	private final int infoServerWait = 40;
	/**
	 * tick() compares against this so the missing-server notice appears only after 40 * 50 = 2000
	 * ms without an answer.
	 */
	private final long currentInfoWait = System.currentTimeMillis();

	@SuppressWarnings("deprecation")
	public SelectionHandler() {
		ClientPlayNetworking.send(CheckInstalledOnServerPayload.STATIC);
		if (updateRequirements()) {
			if (attackKey.method_1434() || useKey.method_1434()) {
				dragReady();
			}
		}
	}

	public double getMaxInteractionDistance() {
		return maxDistance;
	}

	public void tick() {
		if (!gaveInfo && isServerSide) {
			if (client.field_1724 != null && client.field_1724.method_64475(2)) {
				WorldDrag.LOGGER.info("The server supports  WorldDrag >=2.0  !");
				gaveInfo = true;
			}
		}
		// On failed requirements nothing is drawn; cancel runs only on the tick they turn false,
		// not every tick after.
		if (!updateRequirements()) {
			if (lastRequirements)
				cancel();
			return;
		}
		if (client.field_1755 == null) {
			if (!gaveInfo && !isServerSide && System.currentTimeMillis() - currentInfoWait > infoServerWait * 50L) {
				client.field_1705.method_1743().method_1812(class_2561.method_30163("No  WorldDrag >=2.0  was found on the server:\n"
						+ "- it will try its best with /clone\n- it won't be able to rotate"));
				gaveInfo = true;
			}
			maxDistance = client.field_1690.method_42503().method_41753() * 32;
			// drag start
			boolean attack = attackKey.method_1434(), use = useKey.method_1434();
			// Releasing both keys drops a readied drag, so a click that never moves the target
			// starts nothing.
			dragReady &= attack || use;
			if (!drag) {
				if (dragReady) {
					// Example: the target goes from (0,64,0) to (1,64,0), so the drag starts;
					// holding use makes it a copy, otherwise a cut.
					if (!startDistantBlock.equals(getSelectionTargetMinPos()) || totalRotation != 0) {
						startDrag(use);
					}
				}
			}
			// dragging or stick start
			if (!dragReady) {
				if (drag) {
					if (!(attack || use))
						cancel();
					else
						tickDrag();
				} else {
					// Without any drag, holding use extends the selection to each aimed block,
					// while holding attack spans it from attackPos to the aimed block.
					if (use) {
						class_3965 result = raycast();
						if (result != null) {
							if (hasSelection)
								selection.include(result.method_17777());
							else {
								hasSelection = true;
								selection.set(result.method_17777());
							}
						}
					} else if (attack) {
						class_3965 result = raycast();
						if (result != null) {
							selection.set(attackPos, result.method_17777());
							hasSelection = true;
						}
					}
				}
			}
			// Read after the handling above so the next tick's startStick calls see whether the
			// press is new.
			lastAttack = attackKey.method_1434();
			lastUse = useKey.method_1434();
		}
		draw();
		// Runs after draw() so this tick's hasChanged is still seen when drawing.
		selection.cutChanged();
	}

	public void cancel() {
		// Switched off first so the final restore and paste reach the world directly.
		setRedirectUpdatesInSelection(false);
		if (drag) {
			class_2338 target = getSelectionTargetMinPos();
			selection.moveMinTo(target);
			if (selection.hasChanged() || lastRotation != totalRotation) {
				paste(currentOverlayedSafe);
				// The +4 keeps the result non-negative, since Java's % keeps the sign: total 1 and
				// last 3 give (1-3+4)%4 = 2 quarter turns.
				int rotationChange = (this.totalRotation - this.lastRotation + 4) % 4;
				if (rotationChange != 0) {
					selection.rotate(rotationChange);
					// Rotating can move the selection's center, so the view anchor is recorded
					// again.
					saveStartRelatives();
					lastRotation = totalRotation;
				}
				paste(draggedSafe, selection.minPos(), this.totalRotation);
			}
			if (client.field_1724 != null) {
				client.field_1724.method_6104(class_1268.field_5808);
			}
			executePaste();
		}
		attackKey.method_23481(false);
		useKey.method_23481(false);
		drag = dragReady = false;
		lastRotation = totalRotation = 0;
		currentOverlayedSafe = null;
		draggedSafe = null;
	}

	/**
	 * Restores the old spot before rotating, snapshots the new footprint after rotating but before
	 * pasting, so the snapshot holds what lies underneath; nothing happens while the target and
	 * rotation stay the same.
	 */
	private void tickDrag() {
		class_2338 target = getSelectionTargetMinPos();
		selection.moveMinTo(target);
		if (selection.hasChanged() || lastRotation != totalRotation) {
			setRedirectUpdatesInSelection(false);
			paste(currentOverlayedSafe);
			int rotationChange = (this.totalRotation - this.lastRotation + 4) % 4;
			if (rotationChange != 0) {
				selection.rotate(rotationChange);
				saveStartRelatives();
				lastRotation = totalRotation;
			}
			currentOverlayedSafe = new CompressedBlockSafe(selection,
					new BlockSafe.BlockInfoCollector.ByWorld(client.field_1687),
					new BlockSafe.EntityCollector.ByWorld(client.field_1687));
			currentOverlayedSafe.save();
			paste(draggedSafe, selection.minPos(), this.totalRotation);
			setRedirectUpdatesInSelection(true);
		}
	}

	private void deleteParticles() {
		for (int i = 0; i < selectionParticles.size; i++) {
			selectionParticles.get(i).method_3085();
		}
		selectionParticles = new ParticleList();
	}

	/**
	 * Target minimum corner = rounded view point minus half size: point (10.4, 64, 3.6), half (1,
	 * 0.5, 1) gives (9, 64, 3), as Math.round(63.5) is 64.
	 */
	private class_2338 getSelectionTargetMinPos() {
		class_243 distantPos = distantPosRelative();
		class_243 half = selection.getHalf();
		return new class_2338((int) Math.round(distantPos.field_1352 - half.field_1352),
				(int) Math.round(distantPos.field_1351 - half.field_1351),
				(int) Math.round(distantPos.field_1350 - half.field_1350));
	}

	public void paste(BlockSafe safe) {
		// Puts a snapshot back where it was taken, unrotated; used to restore the area under the
		// overlay.
		paste(safe, safe.selection.minPos(), 0);
	}

	public void paste(BlockSafe safe, class_2338 target, int rotation) {
		safe.pasteAt(client.field_1687, target, rotation);
	}

	/**
	 * On a new attack press, aiming at the selection readies a drag; otherwise a fresh one-block
	 * selection starts at the aimed block and becomes attackPos.
	 */
	public void startStickAttack() {
		if (!lastAttack) {
			if (hitSelection()) {
				dragReady();
			} else {
				// start stick
				class_3965 result = raycast();
				if (result != null)
					selection.set(attackPos = result.method_17777());
			}
		}
	}

	public void startStickUse() {
		if (!lastUse) {
			if (hitSelection()) {
				dragReady();
			} else {
				class_3965 result = raycast();
				if (result != null)
					selection.include(result.method_17777());
			}
		}
	}

	private void setRedirectUpdatesInSelection(boolean value) {
		((WorldI) client.field_1687).setRedirectUpdatesInSelection(value);
	}

	/**
	 * Records the view anchor and current target so tick() can notice when aiming moves it.
	 */
	private void dragReady() {
		dragReady = true;
		saveStartRelatives();
		startDistantBlock = getSelectionTargetMinPos();
	}

	private void startDrag(boolean copy) {
		dragReady = false;
		setRedirectUpdatesInSelection(true);
		// Both fields start as the same snapshot, so for a copy, or with no server answer,
		// restoring puts the original blocks back at the source.
		draggedSafe = currentOverlayedSafe = new CompressedBlockSafe(selection,
				new BlockSafe.BlockInfoCollector.ByWorld(client.field_1687),
				new BlockSafe.EntityCollector.ByWorld(client.field_1687));
		draggedSafe.save();
		if (isServerSide) {
			if (copy) {
				executeCopy(selection);
			} else {
				// For a server-side cut the restore snapshot is one block state with no entities,
				// so the source shows that state once the overlay leaves it.
				currentOverlayedSafe = new CompressedBlockSafe(selection,
						new BlockSafe.BlockInfoCollector.ByState(class_2246.field_10124.method_9564(), null),
						new BlockSafe.EntityCollector.None());
				currentOverlayedSafe.save();
				executeCut(selection);
			}
		} else {
			// Without a server answer, the source is kept so the command can be sent later or the
			// drag can end as a clone.
			nonServerSideMemory = new NonServerSideMemory(!copy, new Selection(selection),
					client.field_1687.method_40134());
		}
		drag = true;
	}

	/**
	 * Called when the server answers; resets gaveInfo so tick() logs support. A drag begun earlier
	 * in the same dimension gets its cut or copy sent now, and clearing the memory makes
	 * executePaste send a paste.
	 */
	public void setServerSide() {
		if (!isServerSide) {
			gaveInfo = false;
		}
		isServerSide = true;
		if (drag && nonServerSideMemory.dimension() == client.field_1687.method_40134()) {
			if (!nonServerSideMemory.move()) {
				executeCopy(nonServerSideMemory.from());
			} else {
				var from = nonServerSideMemory.from();
				currentOverlayedSafe = new CompressedBlockSafe(from,
						new BlockSafe.BlockInfoCollector.ByState(class_2246.field_10124.method_9564(), null),
						new BlockSafe.EntityCollector.None());
				currentOverlayedSafe.save();
				executeCut(from);
			}
			nonServerSideMemory = null;
		}
	}

	private void executeCut(Selection selection) {
		if (isServerSide)
			sendCommand("worlddrag cut " + selection.blockAreaString());
	}

	private void executeCopy(Selection selection) {
		if (isServerSide)
			sendCommand("worlddrag copy " + selection.blockAreaString());
	}

	private void executePaste() {
		if (isServerSide && nonServerSideMemory == null)
			sendCommand("worlddrag paste " + selection.minPosString() + " " + totalRotation * 90);
		else
			sendCommand("clone from " + nonServerSideMemory.dimension().method_55840() + " "
					+ nonServerSideMemory.from().blockAreaString()
					+ " to " + client.field_1687.method_40134().method_55840() + " " + selection.minPosString()
					+ " replace " + (nonServerSideMemory.move() ? "move" : "force"));
	}

	private void sendCommand(String command) {
		client.method_1562().method_52787(new class_7472(command));
	}

	/**
	 * Projects the selection center onto the view ray and keeps the pitch offset from current
	 * pitch, the offset from center to that point and its distance from the eye;
	 * distantPosRelative turns these back into where the center should be.
	 */
	private void saveStartRelatives() {
		class_243 center = selection.getCenter();
		class_243 eye = client.field_1724.method_33571();
		class_243 closest = calcClosestPoint(eye, client.field_1724.method_5720(), center);
		startPitch = pitchRotationTo(closest) - client.field_1724.method_36455();
		startOffset = closest.method_1020(center);
		startDistance = closest.method_1022(eye);
	}

	/**
	 * Projection from + d * ((target - from)·d)/(d·d): from (0,0,0), d (1,0,0), target (3,2,0)
	 * gives (3,0,0); d must not be zero.
	 */
	private class_243 calcClosestPoint(class_243 from, class_243 direction, class_243 target) {
		return direction.method_1021((target.method_1026(direction) - direction.method_1026(from))
				/ direction.method_1026(direction)).method_1019(from);
	}

	private class_243 distantPosRelative() {
		return distantPos(new class_241(client.field_1724.method_36455() + startPitch, client.field_1724.method_36454()),
				startDistance).method_1020(startOffset);
	}

	public void stickRotation(boolean clockWise) {
		if (isServerSide) {
			// Counter-clockwise adds 3, the same as -1 mod 4: 0 goes to 3.
			this.totalRotation = ((clockWise ? 1 : 3) + totalRotation) % 4;
		} else {
			client.field_1705.method_1743().method_1812(class_2561.method_30163("rotation is not available on the\n"
					+ "server without  WorldDrag >=2.0  :("));
		}
	}

	private boolean updateRequirements() {
		class_746 player = client.field_1724;
		lastRequirements = requirements;
		// Requires a player who passes method_24518 for class_1802.field_8600 and method_64475(2).
		return requirements = (player != null && player.method_24518(class_1802.field_8600) && player.method_64475(2));
	}

	@Environment(EnvType.CLIENT)
	private static class ParticleList {
		private class_703[] particles = new class_703[0];
		private int size = 0;

		public void add(class_703 particle) {
			ensureCapacity(++size);
			particles[size - 1] = particle;
		}

		private void ensureCapacity(int i) {
			if (i > particles.length)
				particles = Arrays.copyOf(particles, Math.max(i, ((particles.length * 3) >> 2)));
		}

		public void removeFirst(int amt) {
			// Shifts the kept entries to the front; amt must not exceed size.
			System.arraycopy(particles, amt, particles, 0, size -= amt);
		}

		public class_703 get(int i) {
			return particles[i];
		}
	}

	public void draw() {
		int minX = selection.minX();
		int minY = selection.minY();
		int minZ = selection.minZ();

		int maxX = selection.maxX();
		int maxY = selection.maxY();
		int maxZ = selection.maxZ();

		// After a change or when requirements return, all particles are rebuilt densely; otherwise
		// the leading run failing method_3086 is trimmed and sparse particles are added.
		boolean full = selection.hasChanged() || !lastRequirements;
		if (full) {
			deleteParticles();
		} else {
			int i = 0;
			while (i < selectionParticles.size && !(selectionParticles.get(i).method_3086())) {
				i++;
			}
			if (i != 0)
				selectionParticles.removeFirst(i);
		}
		// Twelve calls, one per edge of the box between the min and max corners.
		drawLine(minX, minY, minZ, maxX, minY, minZ, full);
		drawLine(maxX, minY, maxZ, minX, minY, maxZ, full);
		drawLine(maxX, maxY, minZ, minX, maxY, minZ, full);
		drawLine(minX, maxY, maxZ, maxX, maxY, maxZ, full);
		drawLine(minX, minY, minZ, minX, maxY, minZ, full);
		drawLine(minX, maxY, maxZ, minX, minY, maxZ, full);
		drawLine(maxX, maxY, minZ, maxX, minY, minZ, full);
		drawLine(maxX, minY, maxZ, maxX, maxY, maxZ, full);
		drawLine(minX, minY, minZ, minX, minY, maxZ, full);
		drawLine(minX, maxY, maxZ, minX, maxY, minZ, full);
		drawLine(maxX, minY, maxZ, maxX, minY, minZ, full);
		drawLine(maxX, maxY, minZ, maxX, maxY, maxZ, full);
	}

	private void drawLine(double x1, double y1, double z1, double x2, double y2, double z2, boolean full) {
		// Dense mode spaces particles 0.3 apart; sparse mode uses 2 and drifts by 0.03 per time
		// unit.
		drawLine(full, x1, y1, z1, x2, y2, z2, full ? .3 : 2, .03);
	}

	private int startColor = 0xEC0050, endColor = 0xFF5000;

	private void drawLine(boolean full, double x1, double y1, double z1, double x2, double y2, double z2, double spacing,
			double speed) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		double dz = z2 - z1;
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		double normX = dx / length;
		double normY = dy / length;
		double normZ = dz / length;
		double offset = 0;
		double increase = spacing;
		int time = (int) client.field_1687.method_8510();

		// Sparse calls start in one of five slots and step five spacings, so five consecutive
		// times cover every slot: spacing 2, time 7 starts at 4 + 0.21 and steps 10.
		if (!full) {
			offset = spacing * (time % 5);
			increase *= 5;
		}

		// A zero-length edge gives length 0, so the loop adds nothing.
		for (double i = (offset + ((time * speed) % spacing)); i < length; i += increase) {
			createSelectionParticle(x1 + normX * i, y1 + normY * i, z1 + normZ * i);
		}
	}

	private void createSelectionParticle(double x, double y, double z) {

		class_708 particle = (class_708) client.field_1713
				.method_3056(class_2398.field_11207, x, y, z, 0, .01, 0);
		particle.method_3093(startColor);
		particle.method_3092(endColor);
		particle.method_3077(50);
		selectionParticles.add(particle);
	}

	private void createHitParticle(double x, double y, double z) {
		class_708 particle = (class_708) client.field_1713
				.method_3056(class_2398.field_11207, x, y, z, 0, .01, 0);
		particle.method_3093(0xFF8B);
		particle.method_3092(endColor);
		particle.method_3077(50);
		selectionParticles.add(particle);
	}

	public class_3965 raycast() {
		return raycast(maxDistance);
	}

	@SuppressWarnings("deprecation")
	public class_3965 raycast(double maxDistance) {
		class_746 player = client.field_1724;
		class_638 world = client.field_1687;
		if (player != null && world != null) {
			if (player.method_5745(maxDistance, 0.0F, false) instanceof class_3965 result) {
				if (result.method_17783() != class_239.class_240.field_1333) {
					if (!world.method_8320(result.method_17777()).method_26218(world, result.method_17777())
							.method_1110())
						return result;
				}
			}
		}
		return null;
	}

	public boolean hitSelection() {
		class_746 player = client.field_1724;

		class_243 eye = player.method_5836(0);

		// Being inside the box counts as a hit without any raycast.
		if (selection.contains(class_2338.method_49638(eye)))
			return true;

		class_243 rotation = player.method_5720();
		class_243 selectionHit = selection.raycast(eye, new class_243(eye.field_1352 + rotation.field_1352 * maxDistance,
				eye.field_1351 + rotation.field_1351 * maxDistance, eye.field_1350 + rotation.field_1350 * maxDistance));
		if (selectionHit == null)
			return false;
		// Shrunk slightly so a block touching the box face is not taken as standing in front of
		// it; the box counts as hit only if no block is nearer.
		double selectionHitDistance = selectionHit.method_1022(eye) * 0.999999;
		class_3965 blockHit = raycast(selectionHitDistance);
		return blockHit == null || blockHit.method_17784().method_1022(eye) >= selectionHitDistance;
	}

	public class_243 distantPos(class_241 rotation, double distance) {
		class_746 player = client.field_1724;

		// Starts from the player's method_23317, method_23320 and method_23321 coordinates and
		// goes distance along the pitch and yaw direction.
		class_243 rotationVec = player.method_5631(rotation.field_1343, rotation.field_1342);
		return new class_243(player.method_23317() + rotationVec.method_10216() * distance,
				player.method_23320() + rotationVec.method_10214() * distance,
				player.method_23321() + rotationVec.method_10215() * distance);
	}

	public class_241 rotationTo(class_2338 pos) {
		return rotationTo(pos.method_46558());
	}

	public class_241 rotationTo(class_243 target) {
		class_243 from = client.field_1724.method_33571();

		double dx = target.field_1352 - from.field_1352;
		double dz = target.field_1350 - from.field_1350;
		// 57.2957763671875 converts radians to degrees: pitch is -atan2(dy, horizontal distance),
		// so a target straight above gives -90; yaw is atan2(dz, dx) - 90.
		return new class_241(class_3532.method_15393(
				(float) (-(class_3532.method_15349(target.field_1351 - from.field_1351, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875))),
				class_3532.method_15393((float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90.0F));
	}

	public float pitchRotationTo(class_243 target) {
		class_243 from = client.field_1724.method_33571();

		double dx = target.field_1352 - from.field_1352;
		double dz = target.field_1350 - from.field_1350;
		return class_3532
				.method_15393((float) (-(class_3532.method_15349(target.field_1351 - from.field_1351, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875)));
	}

	public boolean getsDragged() {
		return drag || dragReady;
	}

	public void setBlockInfo(class_2338 pos, BlockInfo info) {
		// Keeps the restore snapshot in step with changes inside the overlay; a drag must be
		// active, since the field is null otherwise.
		currentOverlayedSafe.set(pos, info);
	}
}
