// Stand-in for the game's SpawnReason (intermediary class_3730): loaded, or made by a command.
package net.minecraft;

public enum class_3730 {
	field_16462, field_16465
}
