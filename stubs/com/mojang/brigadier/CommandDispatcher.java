// Stand-in for the command library's CommandDispatcher: finds the path of nodes that reads the
// whole input and whose requirements the source meets, and runs the last node's command.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> root = new ArrayList<>();

	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		root.add(command);
		return command;
	}

	/**
	 * Takes the first node, depth first in registration order, whose requirement and parse succeed
	 * and whose path ends the input. Brigadier instead merges registrations into one tree and
	 * ranks the competing parses.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S, ?> node = find(root, new StringReader(input), source, arguments);
		if (node == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
		return node.command.run(new CommandContext<>(source, arguments));
	}

	private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, S source, Map<String, Object> arguments) {
		int start = reader.getCursor();
		for (ArgumentBuilder<S, ?> node : nodes) {
			reader.setCursor(start);
			if (!node.requirement.test(source)) continue;
			Object value = node.parse(reader);
			if (value == null) continue;
			if (node.name() != null) arguments.put(node.name(), value);
			if (!reader.canRead()) {
				if (node.command != null) return node;
			} else if (reader.peek() == ' ') {
				reader.setCursor(reader.getCursor() + 1);
				ArgumentBuilder<S, ?> found = find(node.children, reader, source, arguments);
				if (found != null) return found;
			}
			arguments.remove(node.name());
		}
		return null;
	}
}
