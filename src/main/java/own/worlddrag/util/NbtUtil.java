/*
 * Recursively walks trees of class_2520 elements through class_2487 and class_2499 containers and
 * reports the nodes it reaches to a consumer, with or without their string names.
 */
package own.worlddrag.util;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;

public class NbtUtil {
	/**
	 * The root and list items are not passed to the consumer; only named entries from method_68561
	 * are, and each is then searched via the overload below.
	 */
	public static void deepSearch(class_2520 nbt, BiConsumer<String, class_2520> consumer) {
		if (nbt instanceof class_2487 nbtCompound) {
			nbtCompound.method_68561((string, nbtElement) -> deepSearch(string, nbtElement, consumer));
		} else if (nbt instanceof class_2499 nbtList) {
			for (class_2520 element : nbtList) {
				deepSearch(element, consumer);
			}
		}
	}

	public static void deepSearch(String name, class_2520 nbt, BiConsumer<String, class_2520> consumer) {
		consumer.accept(name, nbt);
		deepSearch(nbt, consumer);
	}

	/**
	 * Pre-order: every element, root included, is reported before its children; other element
	 * types end the recursion.
	 */
	public static void deepSearch(class_2520 nbt, Consumer<class_2520> consumer) {
		consumer.accept(nbt);

		if (nbt instanceof class_2487 nbtCompound) {
			for (class_2520 element : nbtCompound.method_68567()) {
				deepSearch(element, consumer);
			}
		} else if (nbt instanceof class_2499 nbtList) {
			for (class_2520 element : nbtList) {
				deepSearch(element, consumer);
			}
		}
	}
}
