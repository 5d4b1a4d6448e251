// Stand-in for the Fabric API's PayloadTypeRegistry: the codec of each payload id, per direction.
// An id registers once a direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
	private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>(), S2C = new PayloadTypeRegistry<>();
	private final Map<class_8710.class_9154<?>, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

	public static PayloadTypeRegistry<class_9129> playC2S() {
		return C2S;
	}

	public static PayloadTypeRegistry<class_9129> playS2C() {
		return S2C;
	}

	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
		if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Packet type " + id + " is already registered!");
	}

	/**
	 * Encodes the payload; an id not registered for this direction is an error.
	 */
	public byte[] encode(class_8710 payload) {
		class_9129 buf = new class_9129(new byte[0]);
		codec(payload.method_56479()).encode(buf, payload);
		return buf.out.toByteArray();
	}

	public class_8710 decode(class_8710.class_9154<?> id, byte[] bytes) {
		return codec(id).decode(new class_9129(bytes));
	}

	@SuppressWarnings("unchecked")
	private class_9139<class_9129, class_8710> codec(class_8710.class_9154<?> id) {
		var codec = (class_9139<class_9129, class_8710>) codecs.get(id);
		if (codec == null) throw new IllegalArgumentException("Payload " + id.id() + " is not registered for this direction");
		return codec;
	}
}
