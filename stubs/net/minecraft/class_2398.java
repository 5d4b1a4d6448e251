// Stand-in for the game's ParticleTypes (intermediary class_2398).
package net.minecraft;

public class class_2398 {
	public static final class_2394 field_11207 = new class_2394("minecraft:firework");
}
