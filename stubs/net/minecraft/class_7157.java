// Stand-in for the game's CommandRegistryAccess (intermediary class_7157); the stand-in's argument
// types need no registries.
package net.minecraft;

public class class_7157 {
}
