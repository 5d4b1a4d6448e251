/*
 * Mixin on class_1657 that supplies the PlayerEntityI state. The BlockSafe slot is stored and
 * returned as given. PlayerProperties is built on the first getProperties call and then kept, so a
 * server from method_5682 must exist at that first call.
 */
package own.worlddrag.mixin;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

import own.worlddrag.PlayerProperties;
import own.worlddrag.blocksafe.BlockSafe;
import own.worlddrag.i.PlayerEntityI;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends EntityMixin implements PlayerEntityI {
	@Shadow @Final private GameProfile field_7507;
	
	@Unique private BlockSafe safe;
	@Unique private PlayerProperties properties = null;
	
	@Override
	public void setBlockSafe(BlockSafe blockSafe) {
		this.safe = blockSafe;
	}
	
	@Override
	public BlockSafe getBlockSafe() {
		return safe;
	}
	
	
	@Override
	public PlayerProperties getProperties() {
		if(properties == null) {
			// Decided only once. A server class whose simple name starts with "Integrated" gets
			// the no-argument PlayerProperties. Any other server gets one built from the
			// GameProfile id.
			if(method_5682().getClass().getSimpleName().startsWith("Integrated")) {
				properties = new PlayerProperties();
			}else {
				properties = new PlayerProperties(field_7507.getId());
			}
		}
		return properties;
	}
}
