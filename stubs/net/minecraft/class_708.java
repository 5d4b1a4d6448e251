// Stand-in for the game's AnimatedParticle (intermediary class_708): a particle fading between two
// colours.
package net.minecraft;

public class class_708 extends class_703 {
	public int color, targetColor;

	public class_708(double x, double y, double z, double vx, double vy, double vz) {
		super(x, y, z, vx, vy, vz);
	}

	public void method_3093(int color) {
		this.color = color;
	}

	public void method_3092(int targetColor) {
		this.targetColor = targetColor;
	}
}
