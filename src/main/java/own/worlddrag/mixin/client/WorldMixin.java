/*
 * Mixin on class_1937 that intercepts setBlockState while redirection is switched on through
 * WorldI. A position inside WorldDragClient.HANDLER.selection has its new state handed to the
 * handler, and the call returns false without changing the world. Positions outside the selection,
 * and every update while redirection is off, go ahead as normal.
 */
package own.worlddrag.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import own.worlddrag.blocksafe.BlockInfo;
import own.worlddrag.client.WorldDragClient;
import own.worlddrag.client.i.WorldI;

//Redirect block updates in the selection
@Environment(EnvType.CLIENT)
@Mixin(class_1937.class)
public class WorldMixin implements WorldI {
	@Unique private boolean redirectUpdatesInSelection = false;
	/**
	 * Each world reuses one BlockInfo for every redirected update, and only its state field is
	 * overwritten per call.
	 */
	@Unique private final BlockInfo temp = new BlockInfo();
	
	@Inject(method = "setBlockState(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;II)Z",
			at = @At("HEAD"), cancellable = true)
	public void onBlockStateUpdate(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth, CallbackInfoReturnable<Boolean> info) {
		// Off by default, so a world behaves normally until setRedirectUpdatesInSelection(true) is
		// called.
		if(redirectUpdatesInSelection) {
			//is in selection?
			if(WorldDragClient.HANDLER.selection.contains(pos)) {
				
				//change value
				temp.state = state;
				WorldDragClient.HANDLER.setBlockInfo(pos, temp);
				// Cancelling at HEAD skips the original setBlockState entirely, and false is what
				// the caller receives.
				info.setReturnValue(false);
				info.cancel();
			}
		}
	}
	
	@Override
	public void setRedirectUpdatesInSelection(boolean b) {
		redirectUpdatesInSelection = b;
	}
}
