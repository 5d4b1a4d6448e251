package own.worlddrag.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import own.worlddrag.client.WorldDragClient;

//Modify the player's interaction ranges
@Environment(EnvType.CLIENT)
@Mixin(class_1657.class)
public class PlayerEntityMixin {
	/**
	 * While the handler's requirements hold, the client's own player gets the handler's maximum
	 * distance as block reach and the normal value is skipped. Players on an integrated server
	 * keep theirs.
	 */
	@Inject(method = "getBlockInteractionRange", at = @At("HEAD"), cancellable = true)
	public void inGetBlockInteractionRange(CallbackInfoReturnable<Double> info) {
		if((Object) this instanceof class_746 && WorldDragClient.HANDLER.requirements) {
			info.setReturnValue(WorldDragClient.HANDLER.getMaxInteractionDistance());
			info.cancel();
		}
	}
	
	/**
	 * Entity reach becomes zero under the same condition, so no entity is in range.
	 */
	@Inject(method = "getEntityInteractionRange", at = @At("HEAD"), cancellable = true)
	public void inGetEntityInteractionRange(CallbackInfoReturnable<Double> info) {
		if((Object) this instanceof class_746 && WorldDragClient.HANDLER.requirements) {
			info.setReturnValue(0d);
			info.cancel();
		}
	}
}
