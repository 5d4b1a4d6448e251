package own.worlddrag.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import own.worlddrag.client.WorldDragClient;

//Hand stick attacks and uses to the selection handler
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {
	/**
	 * While the handler's requirements hold, an attack starts or arms the stick selection and the
	 * vanilla attack is skipped.
	 */
	@Inject(method = "doAttack", at = @At("HEAD"), cancellable = true)
	public void onDoAttack(CallbackInfoReturnable<Boolean> info) {
		if(WorldDragClient.HANDLER != null && WorldDragClient.HANDLER.requirements) {
			WorldDragClient.HANDLER.startStickAttack();
			info.setReturnValue(false);
		}
	}

	@Inject(method = "doItemUse", at = @At("HEAD"), cancellable = true)
	public void onDoItemUse(CallbackInfo info) {
		if(WorldDragClient.HANDLER != null && WorldDragClient.HANDLER.requirements) {
			WorldDragClient.HANDLER.startStickUse();
			info.cancel();
		}
	}
}
