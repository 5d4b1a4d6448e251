// Stand-in for the game's DynamicRegistryManager (intermediary class_5455). The stand-in keeps its
// few registries as static tables, so this only travels along where the game passes it.
package net.minecraft;

public class class_5455 {
}
