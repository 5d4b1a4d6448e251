// Stand-in for the game's RegistryByteBuf (intermediary class_9129): bytes written by a codec on
// one side and read back on the other.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class class_9129 {
	public final ByteArrayOutputStream out = new ByteArrayOutputStream();
	public final ByteArrayInputStream in;

	public class_9129(byte[] received) {
		in = new ByteArrayInputStream(received);
	}
}
