// Stand-in for the game's Particle (intermediary class_703): moves each tick and dies of age.
package net.minecraft;

public class class_703 {
	public double x, y, z;
	private final double vx, vy, vz;
	private int age, maxAge = 20;
	private boolean dead;

	public class_703(double x, double y, double z, double vx, double vy, double vz) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.vx = vx;
		this.vy = vy;
		this.vz = vz;
	}

	public void tick() {
		if (age++ >= maxAge) dead = true;
		x += vx;
		y += vy;
		z += vz;
	}

	public void method_3085() {
		dead = true;
	}

	public boolean method_3086() {
		return !dead;
	}

	public void method_3077(int maxAge) {
		this.maxAge = maxAge;
	}
}
