package own.worlddrag.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import own.worlddrag.client.WorldDragClient;

//Turn the dragged box with the mouse wheel
@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {
	/**
	 * While dragging, each notch is one quarter turn (up is clockwise) and the hotbar doesn't
	 * scroll.
	 */
	@Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
	public void onMouseScroll(long window, double horizontal, double vertical, CallbackInfo info) {
		if(WorldDragClient.HANDLER != null && WorldDragClient.HANDLER.getsDragged()) {
			for(int i = 0; i < Math.abs((int) vertical); i++)
				WorldDragClient.HANDLER.stickRotation(vertical > 0);
			info.cancel();
		}
	}
}
