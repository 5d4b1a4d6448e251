// Stand-in for the command library's RequiredArgumentBuilder: a named value of an argument type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
	private final String name;
	private final ArgumentType<T> type;

	private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
		this.name = name;
		this.type = type;
	}

	public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
		return new RequiredArgumentBuilder<>(name, type);
	}

	public Object parse(StringReader reader) {
		try {
			return type.parse(reader);
		} catch (CommandSyntaxException e) {
			// A bad value gives null here; Brigadier's argument node throws the syntax exception.
			return null;
		}
	}

	public String name() {
		return name;
	}
}
