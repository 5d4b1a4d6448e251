// Stand-in for the command library's LiteralArgumentBuilder: a fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private final String literal;

	private LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	/**
	 * This compares one unquoted word, while the library matches the literal's exact characters.
	 */
	public Object parse(StringReader reader) {
		return reader.readUnquotedString().equals(literal) ? literal : null;
	}

	public String name() {
		return null;
	}
}
