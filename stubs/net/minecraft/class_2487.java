// Stand-in for the game's NbtCompound (intermediary class_2487), with a small reader for the
// {Key:"text",Number:1,Inner:{...}} form that /setblock takes.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class class_2487 implements class_2520 {
	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	/**
	 * Returns nothing here, while the game's put returns the element it replaced.
	 */
	public void method_10566(String key, class_2520 value) {
		entries.put(key, value);
	}

	public class_2520 method_10580(String key) {
		return entries.get(key);
	}

	public void method_10551(String key) {
		entries.remove(key);
	}

	public void method_68561(BiConsumer<String, class_2520> consumer) {
		entries.forEach(consumer);
	}

	public Collection<class_2520> method_68567() {
		return entries.values();
	}

	public class_2520 method_10707() {
		class_2487 copy = new class_2487();
		entries.forEach((k, v) -> copy.method_10566(k, v.method_10707()));
		return copy;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("{");
		entries.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
		return b.append('}').toString();
	}

	/**
	 * Reads only compounds, quoted strings without escapes and whole numbers, whereas the game's
	 * reader also takes lists, arrays, typed numbers and bare strings.
	 */
	public static class_2487 parse(String text) {
		int[] at = {0};
		class_2487 out = parse(text, at);
		if (at[0] != text.length()) throw new IllegalArgumentException("trailing data: " + text.substring(at[0]));
		return out;
	}

	private static class_2487 parse(String s, int[] at) {
		class_2487 out = new class_2487();
		expect(s, at, '{');
		while (s.charAt(at[0]) != '}') {
			if (!out.entries.isEmpty()) expect(s, at, ',');
			int colon = s.indexOf(':', at[0]);
			String key = s.substring(at[0], colon);
			at[0] = colon + 1;
			char c = s.charAt(at[0]);
			if (c == '{') out.method_10566(key, parse(s, at));
			else if (c == '"') {
				int end = s.indexOf('"', at[0] + 1);
				out.method_10566(key, new class_2519(s.substring(at[0] + 1, end)));
				at[0] = end + 1;
			} else {
				int end = at[0];
				while (end < s.length() && (Character.isDigit(s.charAt(end)) || s.charAt(end) == '-')) end++;
				out.method_10566(key, new class_2497(Integer.parseInt(s.substring(at[0], end))));
				at[0] = end;
			}
		}
		at[0]++;
		return out;
	}

	private static void expect(String s, int[] at, char c) {
		if (s.charAt(at[0]++) != c) throw new IllegalArgumentException("expected " + c + " at " + (at[0] - 1));
	}
}
