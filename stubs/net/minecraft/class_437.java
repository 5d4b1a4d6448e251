// Stand-in for the game's Screen (intermediary class_437): an open screen takes the input.
package net.minecraft;

public class class_437 {
}
