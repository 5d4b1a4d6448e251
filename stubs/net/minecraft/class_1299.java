// Stand-in for the game's EntityType (intermediary class_1299): id, size and eye height; loads
// entities with their passengers from saved data.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class class_1299 {
	static final Map<String, class_1299> BY_ID = new HashMap<>();
	public static final class_1299 field_6093 = new class_1299("minecraft:pig", .9f, .9f, .765f);
	public static final class_1299 field_6097 = new class_1299("minecraft:player", .6f, 1.8f, 1.62f);
	public final String id;
	final float width, height, eyeHeight;

	private class_1299(String id, float width, float height, float eyeHeight) {
		this.id = id;
		this.width = width;
		this.height = height;
		this.eyeHeight = eyeHeight;
		BY_ID.put(id, this);
	}

	public static class_1299 byName(String name) {
		return BY_ID.get(name.contains(":") ? name : "minecraft:" + name);
	}

	/**
	 * Null for an unknown id or a player. The processor runs on each entity, passengers included.
	 */
	public static class_1297 method_71371(class_2487 nbt, class_1937 world, class_3730 reason, Function<class_1297, class_1297> processor) {
		class_1299 type = nbt.method_10580("id") instanceof class_2519 id ? BY_ID.get(id.value()) : null;
		if (type == null || type == field_6097) return null;
		class_1297 entity = new class_1297(type, world);
		entity.readData(nbt);
		entity = processor.apply(entity);
		if (entity != null && nbt.method_10580("Passengers") instanceof class_2499 passengers) {
			for (class_2520 p : passengers) {
				class_1297 passenger = method_71371((class_2487) p, world, reason, processor);
				if (passenger != null) passenger.startRiding(entity);
			}
		}
		return entity;
	}
}
