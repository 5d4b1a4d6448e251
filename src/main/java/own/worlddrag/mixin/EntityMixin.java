/*
 * Mixin on class_1297 that exposes its method_5682 through @Shadow, returning a MinecraftServer or
 * null, so subclass mixins can call it.
 */
package own.worlddrag.mixin;

import net.minecraft.class_1297;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1297.class)
public abstract class EntityMixin {
	@Shadow public abstract @Nullable MinecraftServer method_5682();
}
