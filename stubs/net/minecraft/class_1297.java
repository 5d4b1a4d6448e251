// Stand-in for the game's Entity (intermediary class_1297): position, look, UUID, riding, and the
// saved form id/Pos/Rotation/UUID/Passengers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
	public final class_1299 type;
	protected class_1937 world;
	protected double x, y, z;
	protected float yaw, pitch;
	public UUID uuid = UUID.randomUUID();
	private final List<class_1297> passengers = new ArrayList<>();
	private class_1297 vehicle;

	public class_1297(class_1299 type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	public MinecraftServer method_5682() {
		return world.server;
	}

	public class_1937 method_37908() {
		return world;
	}

	public class_243 method_19538() {
		return new class_243(x, y, z);
	}

	public double method_23317() {
		return x;
	}

	public double method_23320() {
		return y + type.eyeHeight;
	}

	public double method_23321() {
		return z;
	}

	public class_2338 method_24515() {
		return class_2338.method_49638(method_19538());
	}

	public class_243 method_33571() {
		return new class_243(x, method_23320(), z);
	}

	/**
	 * The game interpolates the eye position by tickDelta; this stub ignores it and gives the
	 * current one.
	 */
	public class_243 method_5836(float tickDelta) {
		return method_33571();
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public void method_60949(class_243 pos, float yaw, float pitch) {
		x = pos.field_1352;
		y = pos.field_1351;
		z = pos.field_1350;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public class_243 method_5720() {
		return method_5631(pitch, yaw);
	}

	/**
	 * The unit vector of a look: yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces down.
	 */
	public final class_243 method_5631(float pitch, float yaw) {
		double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
		return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
	}

	/**
	 * includeFluids is ignored here, unlike the game, where it decides whether fluids stop the
	 * ray.
	 */
	public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
		class_243 eye = method_5836(tickDelta);
		return world.raycast(eye, eye.method_1019(method_5720().method_1021(maxDistance)));
	}

	public boolean method_5765() {
		return vehicle != null;
	}

	public List<class_1297> method_5736() {
		return List.copyOf(passengers);
	}

	void startRiding(class_1297 vehicle) {
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
	}

	public void method_5650(class_5529 reason) {
		world.entities.remove(this);
		if (vehicle != null) vehicle.passengers.remove(this);
		for (class_1297 p : passengers) p.vehicle = null;
		passengers.clear();
		vehicle = null;
	}

	public class_238 getBoundingBox() {
		return new class_238(x - type.width / 2, y, z - type.width / 2, x + type.width / 2, y + type.height, z + type.width / 2);
	}

	public boolean method_5786(class_11362 view) {
		view.nbt.method_10566("id", new class_2519(type.id));
		writeData(view.nbt);
		return true;
	}

	/**
	 * The game's saved entity also holds Motion, OnGround, Air, Fire and more; this stub writes
	 * only these.
	 */
	void writeData(class_2487 nbt) {
		class_2499 pos = new class_2499(), rotation = new class_2499();
		for (double d : new double[] {x, y, z}) pos.add(new class_2489(d));
		rotation.add(new class_2494(yaw));
		rotation.add(new class_2494(pitch));
		nbt.method_10566("Pos", pos);
		nbt.method_10566("Rotation", rotation);
		nbt.method_10566("UUID", new class_2495(class_4844.method_26275(uuid)));
		if (!passengers.isEmpty()) {
			class_2499 list = new class_2499();
			for (class_1297 p : passengers) {
				class_11362 view = new class_11362();
				p.method_5786(view);
				list.add(view.nbt);
			}
			nbt.method_10566("Passengers", list);
		}
	}

	void readData(class_2487 nbt) {
		class_2499 pos = (class_2499) nbt.method_10580("Pos"), rotation = (class_2499) nbt.method_10580("Rotation");
		x = ((class_2489) pos.get(0)).value();
		y = ((class_2489) pos.get(1)).value();
		z = ((class_2489) pos.get(2)).value();
		yaw = ((class_2494) rotation.get(0)).value();
		pitch = ((class_2494) rotation.get(1)).value();
		uuid = class_4844.method_26276(((class_2495) nbt.method_10580("UUID")).method_10588());
	}

	public enum class_5529 {
		field_26998, field_26999
	}
}
