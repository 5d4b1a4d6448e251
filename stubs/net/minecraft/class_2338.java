// Stand-in for the game's BlockPos (intermediary class_2338) and its Mutable (class_2339).
package net.minecraft;

import java.util.Iterator;

public class class_2338 extends class_2382 {
	public class_2338(int x, int y, int z) {
		super(x, y, z);
	}

	public class_2338(class_2382 pos) {
		this(pos.x, pos.y, pos.z);
	}

	public class_2338 method_10069(int dx, int dy, int dz) {
		return new class_2338(x + dx, y + dy, z + dz);
	}

	public class_243 method_46558() {
		return new class_243(x + .5, y + .5, z + .5);
	}

	/**
	 * The lower and the upper corner of the box two corners span, in any order.
	 */
	public static class_2338[] corners(class_2338 a, class_2338 b) {
		return new class_2338[] {new class_2338(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z)),
				new class_2338(Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z))};
	}

	public static class_2338 method_49638(class_243 pos) {
		return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
	}

	/**
	 * Every position of the box, x fastest, then y, then z; one mutable position is handed out
	 * again and again, as the game does.
	 */
	public static Iterable<class_2338> method_10094(int x1, int y1, int z1, int x2, int y2, int z2) {
		return () -> new Iterator<>() {
			final class_2339 pos = new class_2339();
			int x = x1, y = y1, z = z1;

			public boolean hasNext() {
				return z <= z2 && x1 <= x2 && y1 <= y2;
			}

			public class_2338 next() {
				pos.method_10103(x, y, z);
				if (++x > x2) {
					x = x1;
					if (++y > y2) {
						y = y1;
						z++;
					}
				}
				return pos;
			}
		};
	}

	public static class class_2339 extends class_2338 {
		public class_2339() {
			super(0, 0, 0);
		}

		public class_2339 method_10103(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		public class_2339 method_10100(int dx, int dy, int dz) {
			return method_10103(x + dx, y + dy, z + dz);
		}

		public class_2339 method_30927(class_2382 v) {
			return method_10100(v.x, v.y, v.z);
		}
	}
}
