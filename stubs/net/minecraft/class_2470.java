// Stand-in for the game's BlockRotation (intermediary class_2470), in the game's order: none, then
// clockwise quarter turns 1, 2 and 3.
package net.minecraft;

public enum class_2470 {
	field_11467, field_11463, field_11464, field_11465
}
