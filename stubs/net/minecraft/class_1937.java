// Stand-in for the game's World (intermediary class_1937): blocks by position, block entities and
// entities. Every block change goes through the 4-argument method_30092, as in the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
	public static final class_6880<class_2874> OVERWORLD = new class_6880<>("minecraft:overworld", new class_2874());
	private static final class_5455 REGISTRIES = new class_5455();
	// The game fills its block registry before any world exists: making the first world makes the blocks.
	private static final class_2680 AIR = class_2246.field_10124.method_9564();
	public final boolean field_9236;
	public final MinecraftServer server;
	private final Map<class_2338, class_2680> states = new HashMap<>();
	private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
	final List<class_1297> entities = new ArrayList<>();
	/**
	 * Told of every change; the server's world passes it on to the clients.
	 */
	public BiConsumer<class_2338, class_2680> listener = (pos, state) -> {};
	public long time;

	public class_1937(MinecraftServer server, boolean isClient) {
		this.server = server;
		field_9236 = isClient;
	}

	public class_2680 method_8320(class_2338 pos) {
		return states.getOrDefault(pos, AIR);
	}

	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos);
	}

	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		return method_30092(pos, state, flags, 512);
	}

	/**
	 * The position is copied, since callers hand in mutable ones. Outside the overworld's build
	 * height (y -64 to 319) nothing is placed. A different block drops the old block entity; a
	 * state with a block entity gets an empty one where none is.
	 */
	public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
		if (pos.method_10264() < -64 || pos.method_10264() > 319) return false;
		class_2338 key = new class_2338(pos);
		class_2680 old = method_8320(key);
		if (old == state) return false;
		if (state.isAir()) states.remove(key);
		else states.put(key, state);
		if (old.method_26204() != state.method_26204()) blockEntities.remove(key);
		if (state.method_31709()) blockEntities.computeIfAbsent(key, k -> new class_2586(k, state.method_26204()));
		listener.accept(key, state);
		return true;
	}

	/**
	 * The stand-in's blocks have no tick behaviour, so a scheduled tick would do nothing.
	 */
	public void method_64311(class_2338 pos, class_2248 block, int delay, class_1953 priority) {
	}

	public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
		List<T> out = new ArrayList<>();
		for (class_1297 e : entities) {
			T t = filter.downcast(e);
			if (t != null && e.getBoundingBox().intersects(box) && predicate.test(t)) out.add(t);
		}
		return out;
	}

	/**
	 * Refused, as in the game, when an entity with the same UUID is already here.
	 */
	public boolean method_8649(class_1297 entity) {
		for (class_1297 e : entities) if (e.uuid.equals(entity.uuid)) return false;
		entity.world = this;
		entities.add(entity);
		return true;
	}

	public List<class_1297> entities() {
		return entities;
	}

	public Map<class_2338, class_2680> states() {
		return states;
	}

	public class_5455 method_30349() {
		return REGISTRIES;
	}

	public class_6880<class_2874> method_40134() {
		return OVERWORLD;
	}

	public long method_8510() {
		return time;
	}

	/**
	 * The first non-empty block on the segment, walked cell by cell, with the point where the
	 * segment enters it; a miss at the segment's end otherwise.
	 */
	public class_239 raycast(class_243 from, class_243 to) {
		double[] o = {from.field_1352, from.field_1351, from.field_1350};
		double[] d = {to.field_1352 - o[0], to.field_1351 - o[1], to.field_1350 - o[2]};
		int[] cell = new int[3], step = new int[3];
		double[] next = new double[3], delta = new double[3];
		for (int i = 0; i < 3; i++) {
			cell[i] = (int) Math.floor(o[i]);
			step[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
			delta[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[i]);
			next[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : (step[i] > 0 ? cell[i] + 1 - o[i] : o[i] - cell[i]) * delta[i];
		}
		double t = 0;
		while (t <= 1) {
			class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
			if (!method_8320(pos).method_26218(this, pos).method_1110())
				return new class_3965(from.method_1031(d[0] * t, d[1] * t, d[2] * t), pos);
			int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
			t = next[axis];
			next[axis] += delta[axis];
			cell[axis] += step[axis];
		}
		return new class_239(to, class_239.class_240.field_1333);
	}
}
