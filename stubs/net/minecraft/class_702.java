// Stand-in for the game's ParticleManager (intermediary class_702): live particles, ticked and
// dropped once dead.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
	public final List<class_703> particles = new ArrayList<>();

	public class_703 method_3056(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
		class_703 particle = new class_708(x, y, z, vx, vy, vz);
		particles.add(particle);
		return particle;
	}

	public void tick() {
		particles.forEach(class_703::tick);
		particles.removeIf(p -> !p.method_3086());
	}
}
