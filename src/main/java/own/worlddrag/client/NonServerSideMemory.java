/*
 * Holds what a drag started before the server answered needs later: cut or copy, source area and
 * dimension.
 */
package own.worlddrag.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2874;
import net.minecraft.class_6880;

import own.worlddrag.selection.Selection;

@Environment(EnvType.CLIENT)
public record NonServerSideMemory(boolean move, Selection from, class_6880<class_2874> dimension) {
}
